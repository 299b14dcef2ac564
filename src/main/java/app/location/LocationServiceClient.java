/*
 * Client-side proxy for the location manager service interface that writes each call's arguments
 * into a parcel and sends it one-way under a fixed transaction code.
 */
package app.location;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.BinderProxy;
import com.google.android.gms.location.LocationRequest;

public final class LocationServiceClient extends BinderProxy {
    public LocationServiceClient(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService", 3);
    }

    public final void flushLocations(LocationRequestUpdateData flushLocationsRequest) {
        // Each call starts with the interface token so the receiving side can check the
        // descriptor.
        Parcel parcel = obtainAndWriteInterfaceToken();
        ParcelHelper.writeTyped(parcel, flushLocationsRequest);
        transactOneway(parcel, 59);
    }

    public final void requestLocationUpdates(LocationUpdateData locationUpdateDataRequest, LocationRequest request, FusedLocationCallback callback) {
        Parcel parcel = obtainAndWriteInterfaceToken();
        ParcelHelper.writeTyped(parcel, locationUpdateDataRequest);
        ParcelHelper.writeTyped(parcel, request);
        // The callback goes as a binder so the service can call back into it with status and flush
        // transactions.
        parcel.writeStrongBinder(callback);
        transactOneway(parcel, 88);
    }
}
