package logging

import android.util.Log

private const val TAG = "NORVIVEX"

/** Logs at info level; the message is built at the call. */
fun logInfo(message: () -> String) {
    Log.i(TAG, message())
}

/** Logs at warning level; the message is built at the call. */
fun logWarn(message: () -> String) {
    Log.w(TAG, message())
}
