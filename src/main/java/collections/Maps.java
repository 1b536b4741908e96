package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import values.KeyValue;

public final class Maps {
    /** The pairs as a map, in their order. */
    public static Map<Object, Object> mapOf(KeyValue[] pairs) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (KeyValue pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }
}
