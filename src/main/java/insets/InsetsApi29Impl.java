/*
 * Adds nothing to InsetsImplBase; the constructor only forwards the insets.
 */
package insets;

public class InsetsApi29Impl extends InsetsImplBase {
    public InsetsApi29Impl(WindowInsetsCompatBuilder insets) {
        super(insets);
    }
}
