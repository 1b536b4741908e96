// Stand-in for Flutter's engine (a host, not rebuilt): the editable text state and who listens to it.
package io.flutter.plugin.editing;

import android.view.View;

import java.util.ArrayList;

import textinput.TextEditingState;

public class ListenableEditingState {
    public final View view;
    public TextEditingState state;
    public final ArrayList<TextInputPlugin> listeners = new ArrayList<>();

    public ListenableEditingState(TextEditingState state, View view) {
        this.state = state;
        this.view = view;
    }

    public void addEditingStateListener(TextInputPlugin listener) {
        listeners.add(listener);
    }

    public void removeEditingStateListener(TextInputPlugin listener) {
        listeners.remove(listener);
    }

    public void setEditingState(TextEditingState state) {
        this.state = state;
    }
}
