/*
 * A capture state whose version is Integer.MAX_VALUE, the highest int.
 */
package state;

/** Never replaced. */
public class FinalState extends ImageCaptureState {
    public FinalState() {
        super(Integer.MAX_VALUE);
    }
}
