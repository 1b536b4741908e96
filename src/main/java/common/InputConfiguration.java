package common;

import io.flutter.plugin.editing.j_2;

/** The client that text input goes to. */
public class InputConfiguration {
    public final int id;
    public final int kind;
    public final j_2 targetType;

    public InputConfiguration(int id, int kind, j_2 targetType) {
        this.id = id;
        this.kind = kind;
        this.targetType = targetType;
    }
}
