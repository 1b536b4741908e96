package recording;

/** A recording session; once aborted it stays ended. */
public class SessionRecorder {
    public boolean aborted;

    public void abort() {
        aborted = true;
    }
}
