/*
 * Callback a location service uses to report flushes and status results.
 */
package app.location;

import android.os.IInterface;

public interface StatusCallback extends IInterface {
    void onFlush();

    void onStatusResult(StatusResponse statusResponse);
}
