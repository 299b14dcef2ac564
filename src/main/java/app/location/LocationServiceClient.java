package app.location;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.x_2;
import com.google.android.gms.location.LocationRequest;

/**
 * Client for IGoogleLocationManagerService. Each method writes its arguments into one parcel in a
 * fixed order.
 */
public final class LocationServiceClient extends x_2 {
    public LocationServiceClient(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.internal.IGoogleLocationManagerService", 3);
    }

    public final void flushLocations(LocationRequestUpdateData flushLocationsRequest) {
        Parcel parcel = g();
        ParcelHelper.writeTyped(parcel, flushLocationsRequest);
        K(parcel, 59);
    }

    /**
     * The arguments go in a fixed order: update data, then the request, then the callback as a
     * strong binder.
     */
    public final void requestLocationUpdates(LocationUpdateData locationUpdateDataRequest, LocationRequest request, FusedLocationCallback iLocationCallbackParcelable) {
        Parcel parcel = g();
        ParcelHelper.writeTyped(parcel, locationUpdateDataRequest);
        ParcelHelper.writeTyped(parcel, request);
        parcel.writeStrongBinder(iLocationCallbackParcelable);
        K(parcel, 88);
    }
}
