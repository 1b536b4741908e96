/*
 * A Parcelable whose written form is just its Bundle; the write flags are ignored and
 * describeContents reports 0.
 */
package payload;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** The request of a one-way call. */
public class RequestPayload implements Parcelable {
    public final Bundle bundle;

    public RequestPayload(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }
}
