package insets;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsCompat {
    /** The view's own handling, so its insets listener is not called again. */
    public static WindowInsets dispatchApplyWindowInsets(View view, WindowInsets insets) {
        return view.onApplyWindowInsets(insets);
    }
}
