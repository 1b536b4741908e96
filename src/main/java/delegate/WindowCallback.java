package delegate;

import android.view.View;

import menu.MenuModel;

/** The window's callback, handed in by the window. */
public interface WindowCallback {
    void onPanelClosed(int featureId, MenuModel menu);

    boolean onPreparePanel(int featureId, View view, MenuModel menu);

    boolean onMenuOpened(int featureId, MenuModel menu);
}
