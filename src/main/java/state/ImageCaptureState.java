package state;

/** The state of image capture; version orders versioned states. */
public abstract class ImageCaptureState {
    public final int version;

    protected ImageCaptureState(int version) {
        this.version = version;
    }
}
