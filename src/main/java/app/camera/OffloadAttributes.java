/*
 * Holds one primary offload flag and two secondary ones and turns them into an OffloadSupport;
 * build enforces that a secondary flag can be true only when the primary is true. closeSurfaces
 * closes every deferred surface in the list, but only while at least one flag is set.
 */
package app.camera;

import audio.OffloadSupport;

import core.DeferredSurface;

import logging.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public final class OffloadAttributes {
    public boolean primaryFormatSupported;
    public boolean secondaryAttributeOne;
    public boolean secondaryAttributeTwo;

    public OffloadSupport build() {
        // For example, primary false with either secondary true throws, while all three false is
        // accepted.
        if (!this.primaryFormatSupported && (this.secondaryAttributeOne || this.secondaryAttributeTwo)) {
            throw new IllegalStateException("Secondary offload attribute fields are true but primary isFormatSupported is false");
        }
        return new OffloadSupport(this);
    }

    public void closeSurfaces(ArrayList surfaces) {
        // With a null list or every flag false, nothing is closed and nothing is logged; otherwise
        // one debug line follows the loop.
        if ((this.primaryFormatSupported || this.secondaryAttributeOne || this.secondaryAttributeTwo) && surfaces != null) {
            Iterator it = surfaces.iterator();
            while (it.hasNext()) {
                ((DeferredSurface) it.next()).close();
            }
            Logger.debug("ForceCloseDeferrableSurface", "deferrableSurface closed");
        }
    }
}
