/*
 * Null guards that throw NullPointerException and differ only in their message: none, the
 * expression text, or the parameter name. Also provides a null-aware equality test.
 */
package jvm;

public final class NullChecks {
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkExpression(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls count as equal, and a null first argument with a non-null second gives false
        // without calling equals.
        return first == null ? second == null : first.equals(second);
    }
}
