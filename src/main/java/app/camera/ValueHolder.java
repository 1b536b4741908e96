package app.camera;

/** A mutable slot; kind tells which role filled it. */
public final class ValueHolder {
    public int kind;
    public Object value;

    public ValueHolder(int kind) {
        this.kind = kind;
    }
}
