package requests;

import android.os.Bundle;

import payload.RequestPayload;

/** The request of a blocking call: a Parcelable carrying a Bundle, as RequestPayload. */
public class ParcelableRequest extends RequestPayload {
    public ParcelableRequest(Bundle bundle) {
        super(bundle);
    }
}
