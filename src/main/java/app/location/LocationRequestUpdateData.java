/*
 * Carries a location-request update through a Parcel as seven values in a fixed order: the
 * operation int, the typed LocationRequest, the listener and callback binders, the typed
 * PendingIntent, the status-callback binder and the tag string. CREATOR reads the values in
 * exactly the order writeToParcel writes them. A change must therefore be made in both places, or
 * every later value is read from the wrong bytes.
 */
package app.location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import parcels.BaseParcelable;

/**
 * An update of location requests with its binders: the operation, the request, a listener and a
 * location callback, the PendingIntent, the status callback that hears the outcome, and a tag.
 */
public final class LocationRequestUpdateData extends BaseParcelable {
    public static final Parcelable.Creator<LocationRequestUpdateData> CREATOR = new Parcelable.Creator<LocationRequestUpdateData>() {
        @Override
        public LocationRequestUpdateData createFromParcel(Parcel in) {
            // Java evaluates these arguments left to right, which matches the write order. Typed
            // values come back null when their presence flag was 0, and the binders and the tag
            // may be null too.
            return new LocationRequestUpdateData(in.readInt(), ParcelHelper.readTyped(in, LocationRequest.CREATOR), in.readStrongBinder(), in.readStrongBinder(), ParcelHelper.readTyped(in, PendingIntent.CREATOR), in.readStrongBinder(), in.readString());
        }

        @Override
        public LocationRequestUpdateData[] newArray(int size) {
            return new LocationRequestUpdateData[size];
        }
    };
    public final int operation;
    public final LocationRequest request;
    public final IBinder listener;
    public final IBinder callback;
    public final PendingIntent intent;
    public final IBinder statusCallback;
    public final String tag;

    public LocationRequestUpdateData(int operation, LocationRequest request, IBinder listener, IBinder callback, PendingIntent intent, IBinder statusCallback, String tag) {
        this.operation = operation;
        this.request = request;
        this.listener = listener;
        this.callback = callback;
        this.intent = intent;
        this.statusCallback = statusCallback;
        this.tag = tag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.operation);
        // writeTyped writes a presence flag first, so a null request or intent can be written
        // here.
        ParcelHelper.writeTyped(parcel, this.request);
        parcel.writeStrongBinder(this.listener);
        parcel.writeStrongBinder(this.callback);
        ParcelHelper.writeTyped(parcel, this.intent);
        parcel.writeStrongBinder(this.statusCallback);
        parcel.writeString(this.tag);
    }
}
