package app.location;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.x_2;

/**
 * Wraps an IBinder as a StatusCallback and adds no methods of its own.
 */
public final class StatusCallbackProxy extends x_2 implements StatusCallback {
    public StatusCallbackProxy(IBinder iBinder, String descriptor, int i) {
        super(iBinder, descriptor, i);
    }
}
