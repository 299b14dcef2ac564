/*
 * Lays out length-prefixed records in a Parcel. beginHeader writes the id and a zero placeholder,
 * the caller writes the body, and finishHeader patches the placeholder with the body's byte count.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes a parcelable as a header (its id and body length) followed by its fields, each a field
 * number, a length and the value, so that a reader can skip fields it does not know.
 */
public final class ParcelWriter {
    private ParcelWriter() {}

    /** Writes the id and room for the length; returns where the body starts. */
    public static int beginHeader(Parcel parcel, int id) {
        parcel.writeInt(id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Fills in the length of the body that started at start. */
    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // The placeholder is the int 4 bytes before start. With start 8 and end 20, it writes 12
        // at position 4 and then returns to 20 so that writing continues after the body.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** A null value writes no field. */
    public static void writeParcelable(Parcel parcel, int field, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = beginHeader(parcel, field);
        value.writeToParcel(parcel, flags);
        finishHeader(parcel, start);
    }
}
