package collect;

import java.util.LinkedHashMap;

/** Header names to their values, in insertion order. */
public class HeaderMap extends LinkedHashMap<String, ValueCollection> {
    public static HeaderMap create() {
        return new HeaderMap();
    }
}
