// Stand-in for Flutter's engine (a host, not rebuilt): the editable text state and who listens to it.
package io.flutter.plugin.editing;

import android.view.View;

import java.util.ArrayList;

import textinput.TextEditingState;

public class f_2 {
    public final View view;
    public TextEditingState state;
    public final ArrayList<k> listeners = new ArrayList<>();

    public f_2(TextEditingState state, View view) {
        this.state = state;
        this.view = view;
    }

    public void a(k listener) {
        listeners.add(listener);
    }

    public void e(k listener) {
        listeners.remove(listener);
    }

    public void f(TextEditingState state) {
        this.state = state;
    }
}
