package insets;

import java.util.WeakHashMap;

public final class ViewTags {
    /** What is kept for a view while it lives. */
    public static final WeakHashMap<Object, Object> REGISTRY = new WeakHashMap<>();
}
