/*
 * Copies three flags from an OffloadAttributes into final fields, so later changes to that
 * attributes object do not reach this snapshot.
 */
package audio;

import app.camera.OffloadAttributes;

/** Which audio offload features a format has. */
public class OffloadSupport {
    public final boolean isFormatSupported;
    public final boolean secondaryAttributeOne;
    public final boolean secondaryAttributeTwo;

    public OffloadSupport(OffloadAttributes attributes) {
        // The attributes' primary-format flag is stored here as isFormatSupported.
        this.isFormatSupported = attributes.primaryFormatSupported;
        this.secondaryAttributeOne = attributes.secondaryAttributeOne;
        this.secondaryAttributeTwo = attributes.secondaryAttributeTwo;
    }
}
