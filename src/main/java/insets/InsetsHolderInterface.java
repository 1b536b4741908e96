/*
 * Takes a view and its insets and returns a WindowInsetsCompatBuilder.
 */
package insets;

import android.view.View;

public interface InsetsHolderInterface {
    WindowInsetsCompatBuilder onApplyWindowInsets(View view, WindowInsetsCompatBuilder insets);
}
