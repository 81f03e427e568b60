package app.logging

import android.util.Log
import logging.lazyLog

// Lazy log helpers: each builds its message from the lambda and logs it under the caller's class name.

fun log(message: () -> Any?): Int = lazyLog(Log.VERBOSE, message, null, null)

fun logDebug(message: () -> Any?): Int = lazyLog(Log.DEBUG, message, null, null)

fun logError(message: () -> Any?): Int = lazyLog(Log.ERROR, message, null, null)

fun logInfo(message: () -> Any?): Int = lazyLog(Log.INFO, message, null, null)

fun logWarn(message: () -> Any?): Int = lazyLog(Log.WARN, message, null, null)

fun logD(message: () -> Any?): Int = lazyLog(Log.DEBUG, message, null, null)

fun logI(message: () -> Any?): Int = lazyLog(Log.INFO, message, null, null)

fun logV(message: () -> Any?): Int = lazyLog(Log.VERBOSE, message, null, null)

fun debugLog(message: () -> Any?): Int = lazyLog(Log.DEBUG, message, null, null)
