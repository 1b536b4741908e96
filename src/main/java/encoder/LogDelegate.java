package encoder;

import android.util.Log;

/** Reports encoder errors with their code. */
public class LogDelegate {
    public void reportError(int code, String message, Throwable error) {
        Log.e("Encoder", "Error " + code + ": " + message, error);
    }
}
