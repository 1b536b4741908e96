package insets;

import android.view.View;
import android.view.WindowInsets;

public final class RootWindowInsets {
    /** The insets dispatched to the view's root, or null when it has none. */
    public static WindowInsetsCompatBuilder get(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : WindowInsetsCompatBuilder.toWindowInsetsCompat(insets, view);
    }
}
