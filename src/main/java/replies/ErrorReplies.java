package replies;

import messages.PluginError;
import messages.Reply;

import values.Outcome;

public final class ErrorReplies {
    /** Resumes with a failed outcome: one that holds the error. */
    public static void send(Reply reply, PluginError error) {
        reply.resume(new Outcome(error));
    }
}
