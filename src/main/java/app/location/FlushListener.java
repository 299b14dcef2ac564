/*
 * Single-method callback; onFlushComplete takes no arguments and returns nothing.
 */
package app.location;

/**
 * Told when the service has flushed its pending locations.
 */
public interface FlushListener {
    void onFlushComplete();
}
