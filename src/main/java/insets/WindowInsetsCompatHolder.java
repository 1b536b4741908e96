/*
 * Holds platform WindowInsets and reads its four system window inset sides into an InsetValues, in
 * the order left, top, right, bottom.
 */
package insets;

import android.view.WindowInsets;

import graphics.InsetValues;

/** Reads the platform insets it holds. */
public class WindowInsetsCompatHolder {
    public final WindowInsets insets;

    public WindowInsetsCompatHolder(WindowInsets insets) {
        this.insets = insets;
    }

    public InsetValues getSystemWindowInsets() {
        return InsetValues.of(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    }
}
