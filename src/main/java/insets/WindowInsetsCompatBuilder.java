/*
 * Wraps platform WindowInsets in a WindowInsetsCompatHolder, and toWindowInsets hands back the
 * same instance held there. The static converter ignores its view argument and just wraps the
 * insets.
 */
package insets;

import android.view.View;
import android.view.WindowInsets;

/** Wraps platform window insets. */
public class WindowInsetsCompatBuilder {
    public final WindowInsetsCompatHolder impl;

    public WindowInsetsCompatBuilder(WindowInsets insets) {
        this.impl = new WindowInsetsCompatHolder(insets);
    }

    public WindowInsets toWindowInsets() {
        return impl.insets;
    }

    public static WindowInsetsCompatBuilder toWindowInsetsCompat(WindowInsets insets, View view) {
        return new WindowInsetsCompatBuilder(insets);
    }
}
