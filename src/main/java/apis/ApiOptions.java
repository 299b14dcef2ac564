package apis;

/**
 * The options a client of an API was created with.
 */
public interface ApiOptions {}
