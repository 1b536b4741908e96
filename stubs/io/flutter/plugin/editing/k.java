// Stand-in for Flutter's engine (a host, not rebuilt): the text input plugin of a View.
package io.flutter.plugin.editing;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import common.InputConfiguration;

import textinput.TextEditingState;
import textinput.TextInputConfiguration;

public class k {
    public final View a;
    public final InputMethodManager b;
    public InputConfiguration e;
    public TextInputConfiguration f;
    public f_2 h;
    public boolean i;
    public Object j;
    public Rect m;
    public TextEditingState o;
    public boolean p;

    public k(View view) {
        a = view;
        b = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        h = new f_2(null, view);
    }

    /** Forgets the last client's editing state. */
    public void d() {
        o = null;
    }

    /** Takes the new client's configuration. */
    public void e(TextInputConfiguration configuration) {
        f = configuration;
    }
}
