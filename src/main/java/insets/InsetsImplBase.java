package insets;

import graphics.InsetValues;

/** Builds insets that differ from the given ones in their system window insets. */
public class InsetsImplBase {
    public final WindowInsetsCompatBuilder insets;
    public InsetValues systemWindowInsets;

    public InsetsImplBase(WindowInsetsCompatBuilder insets) {
        this.insets = insets;
    }

    public void setSystemWindowInsets(InsetValues values) {
        systemWindowInsets = values;
    }

    public WindowInsetsCompatBuilder build() {
        InsetValues values = systemWindowInsets;
        return new WindowInsetsCompatBuilder(insets.toWindowInsets().replaceSystemWindowInsets(values.left, values.top, values.right, values.bottom));
    }
}
