package extensions

import android.util.Log

/**
 * Logs at debug level under the caller's class name; the message is built only when debug logging
 * is on for that tag.
 */
fun Any.log(message: () -> String) {
    val tag = javaClass.simpleName.take(23)
    if (Log.isLoggable(tag, Log.DEBUG)) {
        Log.d(tag, message())
    }
}
