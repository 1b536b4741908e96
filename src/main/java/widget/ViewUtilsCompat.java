/*
 * Resolves a View method by reflection once, when the class loads, so callers can invoke it on any
 * view.
 */
package widget;

import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Method;

public final class ViewUtilsCompat {
    /** View's hidden computeFitSystemWindows(Rect, Rect), or null where it is absent. */
    public static final Method computeFitSystemWindowsMethod = find();

    private static Method find() {
        try {
            Method method = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
            method.setAccessible(true);
            return method;
        } catch (Exception e) {
            return null;
        }
    }
}
