/*
 * Adds nothing to InsetsImplBase; the constructor only forwards the insets.
 */
package insets;

public class InsetsApi31Impl extends InsetsImplBase {
    public InsetsApi31Impl(WindowInsetsCompatBuilder insets) {
        super(insets);
    }
}
