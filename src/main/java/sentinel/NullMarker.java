/*
 * A single Symbol used as a sentinel for null, matched by identity.
 */
package sentinel;

import symbols.Symbol;

public final class NullMarker {
    public static final Symbol NULL = new Symbol("NULL");
}
