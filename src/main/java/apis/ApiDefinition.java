package apis;

/**
 * Names the API a client is for.
 */
public class ApiDefinition {}
