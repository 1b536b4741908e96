package values;

/** The value of a call that gives none. */
public enum Empty {
    INSTANCE
}
