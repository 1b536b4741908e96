package video;

import android.content.Context;

/** Handles one video operation; kind picks which. */
public class VideoHandler {
    public final Context context;
    public final int kind;

    public VideoHandler(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
