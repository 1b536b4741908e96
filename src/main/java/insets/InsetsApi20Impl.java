/*
 * Adds nothing to InsetsImplBase; the constructor only forwards the insets.
 */
package insets;

public class InsetsApi20Impl extends InsetsImplBase {
    public InsetsApi20Impl(WindowInsetsCompatBuilder insets) {
        super(insets);
    }
}
