package app.logging

import io.reactivex.functions.Consumer
import logging.crashSilentHandler

/**
 * Error consumers of the app's streams: each reports the error silently (Crashlytics when on,
 * and the log), so a failed stream ends without reaching RxJava's global error handler.
 */
object ErrorLoggers {

    private class SilentErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) = crashSilentHandler(error)
    }

    @JvmField val schemaError: Consumer<Throwable> = SilentErrorLogger()
    @JvmField val reportAndLogError: Consumer<Throwable> = SilentErrorLogger()
    @JvmField val crashLoggerFirst: Consumer<Throwable> = SilentErrorLogger()
    @JvmField val crashLoggerSecond: Consumer<Throwable> = SilentErrorLogger()
    @JvmField val eleventhLogger: Consumer<Throwable> = SilentErrorLogger()
    @JvmField val plainErrorLoggerC: Consumer<Throwable> = SilentErrorLogger()
    @JvmField val placeErrorLogger: Consumer<Throwable> = SilentErrorLogger()
    @JvmField val connectError: Consumer<Throwable> = SilentErrorLogger()
    @JvmField val EMERGENCY_ERROR: Consumer<Throwable> = SilentErrorLogger()
    @JvmField val STATE_ERROR: Consumer<Throwable> = SilentErrorLogger()
    @JvmField val UPDATES_ERROR: Consumer<Throwable> = SilentErrorLogger()
    @JvmField val CALL_TYPE_ERROR: Consumer<Throwable> = SilentErrorLogger()
}
