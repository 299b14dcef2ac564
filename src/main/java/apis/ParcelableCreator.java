/*
 * Walks ParcelWriter's layout. It reads past the header id and finds the body end from the length.
 * It then jumps field by field, decodes field 1 as a Status and returns a StatusResponse, which
 * holds null when field 1 is absent.
 */
package apis;

import android.os.Parcel;
import android.os.Parcelable;

import app.location.StatusResponse;

import com.google.android.gms.common.api.Status;

/**
 * Reads back the parcelables that ParcelWriter wrote; kind 20 is StatusResponse.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    // kind names the parcelable among the creators; 20, StatusResponse, is the only one.
    public ParcelableCreator(int kind) {}

    @Override
    public Object createFromParcel(Parcel parcel) {
        // The header id is skipped; the body length bounds the fields.
        parcel.readInt();
        // Java evaluates readInt before dataPosition, so the position is taken just after the
        // length. A length of 16 read at position 8 ends the body at 24.
        int end = parcel.readInt() + parcel.dataPosition();
        Status status = null;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            int fieldEnd = parcel.readInt() + parcel.dataPosition();
            if (field == 1) {
                status = Status.CREATOR.createFromParcel(parcel);
            }
            // Seeking to fieldEnd keeps the walk aligned whatever Status consumed, and it skips
            // fields other than 1.
            parcel.setDataPosition(fieldEnd);
        }
        return new StatusResponse(status);
    }

    @Override
    public Object[] newArray(int size) {
        return new StatusResponse[size];
    }
}
