/*
 * Wraps Parcel's typed-object calls, which write 0 for null, or 1 followed by the object, so a
 * reader gets null back for an absent value. After the last field is read, ensureConsumed confirms
 * that no bytes remain.
 */
package app.location;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Typed values are written as a presence flag followed by the parcelable, as Parcel's own typed
 * objects are.
 */
public final class ParcelHelper {
    private ParcelHelper() {}

    public static void writeTyped(Parcel parcel, Parcelable value) {
        parcel.writeTypedObject(value, 0);
    }

    public static <T> T readTyped(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readTypedObject(creator);
    }

    /** Throws when data is left unread after the last field. */
    public static void ensureConsumed(Parcel parcel) {
        if (parcel.dataAvail() != 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + parcel.dataAvail());
        }
    }
}
