package delegate;

import android.widget.Toolbar;

/** Opens and closes a toolbar's menu panel through the window callback. */
public class ToolbarMenuCallback {
    public ToolbarHolder toolbarHolder;
    public WindowCallback windowCallback;

    public static class ToolbarHolder {
        public Toolbar toolbar;
    }
}
