/*
 * Atomic holder that stores null as the NullMarker.NULL sentinel and reads it back as null.
 */
package flow;

import java.util.concurrent.atomic.AtomicReference;

import sentinel.NullMarker;

/** An atomic value; null is stored as NullMarker.NULL. */
public class StateHolder {
    private final AtomicReference<Object> ref;

    public StateHolder(Object initial) {
        ref = new AtomicReference<>(initial == null ? NullMarker.NULL : initial);
    }

    public Object getValue() {
        Object value = ref.get();
        return value == NullMarker.NULL ? null : value;
    }

    /**
     * Compares by identity with the raw stored object, so replacing a null initial value needs
     * expected NullMarker.NULL, not null.
     */
    public boolean compareAndSet(Object expected, Object update) {
        return ref.compareAndSet(expected, update);
    }
}
