/*
 * Parcelable wrapper that carries one Status across the binder to a StatusCallback.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import apis.ParcelableCreator;
import app.core.ParcelWriter;
import parcels.BaseParcelable;

import com.google.android.gms.common.api.Status;

public final class StatusResponse extends BaseParcelable {
    public static final Parcelable.Creator<StatusResponse> CREATOR = new ParcelableCreator(20);
    public final Status status;

    public StatusResponse(Status status) {
        this.status = status;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header opened here must be closed by finishHeader after all fields are written, so
        // the status written as field 1 is framed inside it.
        int dest = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.status, flags);
        ParcelWriter.finishHeader(parcel, dest);
    }
}
