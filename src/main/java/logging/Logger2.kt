package logging

import android.util.Log

/**
 * The app's log facade: every call names a tag and a message and goes to the Android log at the
 * matching priority. Lazy forms build the message only when logging is on.
 */
object Logger2 {

    /**
     * When false, nothing is written.
     */
    @JvmStatic
    @Volatile
    var enabled: Boolean = true

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    private fun write(priority: Int, tag: String?, message: String?, throwable: Throwable? = null) {
        if (!enabled) return
        val text = if (throwable == null) message.toString()
            else message.toString() + "\n" + Log.getStackTraceString(throwable)
        Log.println(priority, tag ?: "Logger2", text)
    }

    @JvmStatic
    fun verbose(tag: String, message: String?) = write(Log.VERBOSE, tag, message)

    @JvmStatic
    fun trace(tag: String, message: String?) = write(Log.VERBOSE, tag, message)

    @JvmStatic
    fun debug(tag: String, message: String?) = write(Log.DEBUG, tag, message)

    @JvmStatic
    fun log(tag: String, message: String?) = write(Log.DEBUG, tag, message)

    @JvmStatic
    fun logDebug(tag: String, message: String?) = write(Log.DEBUG, tag, message)

    @JvmStatic
    fun logMessage(tag: String, message: String?) = write(Log.DEBUG, tag, message)

    @JvmStatic
    fun info(tag: String, message: String?) = write(Log.INFO, tag, message)

    @JvmStatic
    fun logInfo(tag: String, message: String?) = write(Log.INFO, tag, message)

    @JvmStatic
    fun logEvent(tag: String, message: String?) = write(Log.INFO, tag, message)

    @JvmStatic
    fun warn(tag: String, message: String?) = write(Log.WARN, tag, message)

    @JvmStatic
    fun warning(tag: String, message: String?) = write(Log.WARN, tag, message)

    @JvmStatic
    fun logWarning(tag: String, message: String?) = write(Log.WARN, tag, message)

    @JvmStatic
    fun error(tag: String, message: String?) = write(Log.ERROR, tag, message)

    @JvmStatic
    fun error(tag: String, message: String?, throwable: Throwable?) =
        write(Log.ERROR, tag, message, throwable)

    @JvmStatic
    fun logError(tag: String, message: String?) = write(Log.ERROR, tag, message)

    @JvmStatic
    fun logError(tag: String, message: String?, throwable: Throwable?) =
        write(Log.ERROR, tag, message, throwable)

    @JvmStatic
    fun logError(throwable: Throwable) = write(Log.ERROR, null, throwable.message, throwable)

    @JvmStatic
    fun logException(tag: String, message: String?, throwable: Throwable?) =
        write(Log.ERROR, tag, message, throwable)

    @JvmStatic
    fun logException(throwable: Throwable) = write(Log.ERROR, null, throwable.message, throwable)

    @JvmStatic
    fun exception(throwable: Throwable) = write(Log.ERROR, null, throwable.message, throwable)

    @JvmStatic
    fun e(throwable: Throwable) = write(Log.ERROR, null, throwable.message, throwable)

    @JvmStatic
    fun verbose(tag: String, message: () -> String) {
        if (enabled) write(Log.VERBOSE, tag, message())
    }

    @JvmStatic
    fun debug(tag: String, message: () -> String) {
        if (enabled) write(Log.DEBUG, tag, message())
    }

    @JvmStatic
    fun info(tag: String, message: () -> String) {
        if (enabled) write(Log.INFO, tag, message())
    }

    @JvmStatic
    fun warn(tag: String, message: () -> String) {
        if (enabled) write(Log.WARN, tag, message())
    }

    @JvmStatic
    fun error(tag: String, message: () -> String) {
        if (enabled) write(Log.ERROR, tag, message())
    }
}
