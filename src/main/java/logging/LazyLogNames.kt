package logging

import android.util.Log

/*
 * The other names the lazy log calls go by; like the others, each calls lazyLog directly, so the
 * caller's class names the tag.
 */

fun logD(message: () -> Any?): Int = lazyLog(Log.DEBUG, message, null, null)

fun logd(message: () -> Any?): Int = lazyLog(Log.DEBUG, message, null, null)

fun logI(message: () -> Any?): Int = lazyLog(Log.INFO, message, null, null)

fun logMessage(message: () -> Any?): Int = lazyLog(Log.DEBUG, message, null, null)

fun logWarning(message: () -> Any?): Int = lazyLog(Log.WARN, message, null, null)

fun logw(message: () -> Any?): Int = lazyLog(Log.WARN, message, null, null)

fun logEvent(message: () -> Any?): Int = lazyLog(Log.INFO, message, null, null)

fun logInfoLazy(message: () -> Any?): Int = lazyLog(Log.INFO, message, null, null)

fun trace(message: () -> Any?): Int = lazyLog(Log.VERBOSE, message, null, null)

fun logLazy(message: () -> Any?): Int = lazyLog(Log.DEBUG, message, null, null)

fun logxt(message: () -> Any?): Int = lazyLog(Log.ERROR, message, null, null)

fun logxt(tag: String, message: () -> Any?): Int = lazyLog(Log.ERROR, message, tag, null)

fun logt(tag: String, message: () -> Any?): Int = lazyLog(Log.DEBUG, message, tag, null)

fun logt(message: () -> Any?): Int = lazyLog(Log.DEBUG, message, null, null)

fun logDebugLazy(message: () -> Any?): Int = lazyLog(Log.DEBUG, message, null, null)
