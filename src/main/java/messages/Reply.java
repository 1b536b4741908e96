package messages;

import values.Outcome;

/** Where a call's outcome goes; the caller hands it in. */
public interface Reply {
    void resume(Outcome outcome);
}
