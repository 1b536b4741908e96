package values;

/** A call's outcome: its value, or the Throwable it failed with. */
public class Outcome {
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }
}
