/*
 * Writes a nullable Parcelable behind a leading int flag, so the reader can tell null from present
 * before reading anything else.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWriter {
    /** 1 and the parcelable, or 0 for null. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }
}
