/*
 * Gives every subclass a describeContents of 0, which tells Android the parceled data holds no
 * file descriptors.
 */
package parcels;

import android.os.Parcelable;

/**
 * Base of the project's parcelables, which hold no file descriptors.
 */
public abstract class BaseParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
