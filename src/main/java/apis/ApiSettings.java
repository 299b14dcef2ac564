package apis;

/**
 * The settings a client of an API was created with.
 */
public class ApiSettings {}
