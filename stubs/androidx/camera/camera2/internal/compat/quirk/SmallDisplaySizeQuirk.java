// Stand-in for CameraX's quirk of devices whose display is smaller than 640x480.
package androidx.camera.camera2.internal.compat.quirk;

public class SmallDisplaySizeQuirk {
}
