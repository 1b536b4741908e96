package state;

/** Always replaced by the next state. */
public class ReplaceableState extends ImageCaptureState {
    public ReplaceableState() {
        super(0);
    }
}
