/*
 * Adds nothing to InsetsImplBase; the constructor only forwards the insets.
 */
package insets;

public class InsetsApi30Impl extends InsetsImplBase {
    public InsetsApi30Impl(WindowInsetsCompatBuilder insets) {
        super(insets);
    }
}
