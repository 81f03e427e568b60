package util

import android.util.Log
import logging.lazyLog

// Lazy log helpers: each builds its message from the lambda and logs it under the caller's class name.

fun log(message: () -> Any?): Int = lazyLog(Log.VERBOSE, message, null, null)

fun logDebug(message: () -> Any?): Int = lazyLog(Log.DEBUG, message, null, null)

fun logInfo(message: () -> Any?): Int = lazyLog(Log.INFO, message, null, null)

fun logVerbose(message: () -> Any?): Int = lazyLog(Log.VERBOSE, message, null, null)

fun logw(message: () -> Any?): Int = lazyLog(Log.WARN, message, null, null)

fun logEvent(message: () -> Any?): Int = lazyLog(Log.INFO, message, null, null)

fun trace(message: () -> Any?): Int = lazyLog(Log.VERBOSE, message, null, null)
