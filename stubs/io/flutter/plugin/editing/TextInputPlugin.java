// Stand-in for Flutter's engine (a host, not rebuilt): the text input plugin of a View.
package io.flutter.plugin.editing;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import common.InputConfiguration;

import textinput.TextEditingState;
import textinput.TextInputConfiguration;

public class TextInputPlugin {
    public final View view;
    public final InputMethodManager inputMethodManager;
    public InputConfiguration inputTarget;
    public TextInputConfiguration configuration;
    public ListenableEditingState editable;
    public boolean restartInputPending;
    public Object lastInputConnection;
    public Rect lastClientRect;
    public TextEditingState lastKnownFrameworkState;
    public boolean inputConnectionLocked;

    public TextInputPlugin(View view) {
        this.view = view;
        inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        editable = new ListenableEditingState(null, view);
    }

    /** Forgets the last client's editing state. */
    public void clearLastKnownState() {
        lastKnownFrameworkState = null;
    }

    /** Takes the new client's configuration. */
    public void applyConfiguration(TextInputConfiguration configuration) {
        this.configuration = configuration;
    }
}
