/*
 * Adds nothing to InsetsImplBase; the constructor only forwards the insets.
 */
package insets;

public class InsetsApi34Impl extends InsetsImplBase {
    public InsetsApi34Impl(WindowInsetsCompatBuilder insets) {
        super(insets);
    }
}
