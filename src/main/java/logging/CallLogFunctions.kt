package logging

import android.util.Log

// Lazy log helpers of the call code: each builds its message from the lambda and logs it under the
// caller's class name.

fun log(message: () -> Any?): Int = lazyLog(Log.VERBOSE, message, null, null)

fun logDebug(message: () -> Any?): Int = lazyLog(Log.DEBUG, message, null, null)
