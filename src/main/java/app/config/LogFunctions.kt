package app.config

import android.util.Log
import logging.lazyLog

// Lazy log helpers: each builds its message from the lambda and logs it under the caller's class name.

fun logD(message: () -> Any?): Int = lazyLog(Log.DEBUG, message, null, null)
