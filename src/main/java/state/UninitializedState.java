package state;

/** The state before the first update. */
public final class UninitializedState extends ImageCaptureState {
    public static final UninitializedState INSTANCE = new UninitializedState();

    private UninitializedState() {
        super(0);
    }
}
