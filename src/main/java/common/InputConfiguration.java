/*
 * Immutable record of a text input client's id, an int kind and its InputTargetType, stored as
 * given.
 */
package common;

import io.flutter.plugin.editing.InputTargetType;

/** The client that text input goes to. */
public class InputConfiguration {
    public final int id;
    public final int kind;
    public final InputTargetType targetType;

    public InputConfiguration(int id, int kind, InputTargetType targetType) {
        this.id = id;
        this.kind = kind;
        this.targetType = targetType;
    }
}
