/*
 * Implementers must cast both Object arguments to their real types.
 */
package calls;

/**
 * A call made on a client, completing the given task source.
 */
public interface RemoteCall {
    void accept(Object api, Object taskSource);
}
