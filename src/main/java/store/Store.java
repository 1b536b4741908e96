package store;

import java.util.HashMap;

import androidx.fragment.app.v_2;

/** Active fragments by who; value holds what the owner keeps here. */
public class Store {
    public final HashMap<String, v_2> active = new HashMap<>();
    public Object value;

    public v_2 findActive(String who) {
        return active.get(who);
    }
}
