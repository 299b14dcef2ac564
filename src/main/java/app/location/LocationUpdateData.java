/*
 * Carries a location update through a Parcel as five values in a fixed order: the operation int,
 * the typed LocationRequest, the listener binder, the typed PendingIntent and the tag string.
 * CREATOR must read the values in exactly the order writeToParcel writes them, or every later
 * value is taken from the wrong bytes.
 */
package app.location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import parcels.BaseParcelable;

/**
 * An update of location requests: the operation, the request, a listener binder, the
 * PendingIntent that receives the locations and a tag.
 */
public final class LocationUpdateData extends BaseParcelable {
    public static final Parcelable.Creator<LocationUpdateData> CREATOR = new Parcelable.Creator<LocationUpdateData>() {
        @Override
        public LocationUpdateData createFromParcel(Parcel in) {
            // Java evaluates these arguments left to right, which matches the write order. The
            // request and intent may come back null, and so may the binder and the tag.
            return new LocationUpdateData(in.readInt(), ParcelHelper.readTyped(in, LocationRequest.CREATOR), in.readStrongBinder(), ParcelHelper.readTyped(in, PendingIntent.CREATOR), in.readString());
        }

        @Override
        public LocationUpdateData[] newArray(int size) {
            return new LocationUpdateData[size];
        }
    };
    public final int operation;
    public final LocationRequest request;
    public final IBinder listener;
    public final PendingIntent intent;
    public final String tag;

    public LocationUpdateData(int operation, LocationRequest request, IBinder listener, PendingIntent intent, String tag) {
        this.operation = operation;
        this.request = request;
        this.listener = listener;
        this.intent = intent;
        this.tag = tag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.operation);
        // The presence flag that writeTyped writes first lets a null request or intent go through.
        ParcelHelper.writeTyped(parcel, this.request);
        parcel.writeStrongBinder(this.listener);
        ParcelHelper.writeTyped(parcel, this.intent);
        parcel.writeString(this.tag);
    }
}
