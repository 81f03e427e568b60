package app.log

import android.util.Log
import logging.lazyLog

// Lazy log helpers: each builds its message from the lambda and logs it under the caller's class name.

fun log(message: () -> Any?): Int = lazyLog(Log.VERBOSE, message, null, null)

fun logDebug(message: () -> Any?): Int = lazyLog(Log.DEBUG, message, null, null)

fun logInfo(message: () -> Any?): Int = lazyLog(Log.INFO, message, null, null)

fun trace(message: () -> Any?): Int = lazyLog(Log.VERBOSE, message, null, null)

fun logLazy(message: () -> Any?): Int = lazyLog(Log.DEBUG, message, null, null)

fun logxt(message: () -> Any?): Int = lazyLog(Log.ERROR, message, null, null)

fun logt(tag: String, message: () -> Any?): Int = lazyLog(Log.DEBUG, message, tag, null)

fun logt(message: () -> Any?): Int = lazyLog(Log.DEBUG, message, null, null)
