package state;

/** Replaced only by a state of a higher version. */
public class VersionedState extends ImageCaptureState {
    public VersionedState(int version) {
        super(version);
    }
}
