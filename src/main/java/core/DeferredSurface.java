package core;

import android.view.Surface;

/** A surface given out later; close releases it once. */
public class DeferredSurface {
    public final Surface surface;
    public boolean closed;

    public DeferredSurface(Surface surface) {
        this.surface = surface;
    }

    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (surface != null) {
            surface.release();
        }
    }
}
