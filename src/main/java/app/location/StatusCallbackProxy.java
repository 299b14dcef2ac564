package app.location;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.x_2;

/**
 * Wraps an IBinder as a StatusCallback: a status is sent as code 1 and a flush as code 2.
 */
public final class StatusCallbackProxy extends x_2 implements StatusCallback {
    public StatusCallbackProxy(IBinder iBinder, String descriptor, int i) {
        super(iBinder, descriptor, i);
    }

    @Override
    public final void onFlush() {
        K(g(), 2);
    }

    @Override
    public final void onStatusResult(StatusResponse statusResponse) {
        Parcel parcel = g();
        ParcelHelper.writeTyped(parcel, statusResponse);
        K(parcel, 1);
    }
}
