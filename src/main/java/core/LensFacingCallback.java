package core;

/** Selects cameras by lens facing. */
public class LensFacingCallback {
    public final int lensFacing;

    public LensFacingCallback(int lensFacing) {
        this.lensFacing = lensFacing;
    }
}
