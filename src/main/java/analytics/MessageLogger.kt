/*
 * Logs an Intent's action and extras at debug level; a null Intent prints both as null.
 */
package analytics

import android.content.Intent
import android.util.Log

object MessageLogger {
    fun log(intent: Intent?) {
        Log.d("MessageLogger", "Message: action=${intent?.action}, extras=${intent?.extras}")
    }
}
