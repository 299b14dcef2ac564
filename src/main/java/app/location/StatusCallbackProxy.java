package app.location;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.BinderProxy;

/**
 * Wraps an IBinder as a StatusCallback: a status is sent as code 1 and a flush as code 2.
 */
public final class StatusCallbackProxy extends BinderProxy implements StatusCallback {
    public StatusCallbackProxy(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor, kind);
    }

    @Override
    public final void onFlush() {
        transactOneway(obtainAndWriteInterfaceToken(), 2);
    }

    @Override
    public final void onStatusResult(StatusResponse statusResponse) {
        Parcel parcel = obtainAndWriteInterfaceToken();
        ParcelHelper.writeTyped(parcel, statusResponse);
        transactOneway(parcel, 1);
    }
}
