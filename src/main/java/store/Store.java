package store;

import java.util.HashMap;

import androidx.fragment.app.Fragment;

/** Active fragments by who; value holds what the owner keeps here. */
public class Store {
    public final HashMap<String, Fragment> active = new HashMap<>();
    public Object value;

    public Fragment findActive(String who) {
        return active.get(who);
    }
}
