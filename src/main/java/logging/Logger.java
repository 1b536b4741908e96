/*
 * Static pass-throughs to android.util.Log, at warning level with a throwable and at debug level.
 */
package logging;

import android.util.Log;

public final class Logger {
    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
