package logging

import android.util.Log

/*
 * Lazy log calls tagged with the calling class: the message is built only when the line is
 * written. Each calls lazyLog directly so its caller's frame names the tag.
 */

fun debugLog(message: () -> Any?) {
    lazyLog(Log.DEBUG, message, null, null)
}

fun logVerbose(message: () -> Any?) {
    lazyLog(Log.VERBOSE, message, null, null)
}

fun warn(message: () -> Any?) {
    lazyLog(Log.WARN, message, null, null)
}
