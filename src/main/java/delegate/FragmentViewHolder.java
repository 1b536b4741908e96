package delegate;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** The views of a window that action modes and the status guard fit. */
public class FragmentViewHolder {
    public Context context;
    public ViewGroup contentParent;
    public View actionModeView;
    public View statusGuard;
    public Rect insetsRect;
    public Rect localInsetsRect;
    public boolean overlayActionMode;
}
