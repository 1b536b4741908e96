package collect;

import java.util.LinkedHashSet;

/** Values without repeats, in insertion order. */
public class ValueSet extends LinkedHashSet<String> implements ValueCollection {
    public ValueSet(int expectedSize) {
        super(expectedSize);
    }
}
