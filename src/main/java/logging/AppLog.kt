package logging

import android.util.Log

/**
 * Log entry points of the call code: tagged messages go through Logger2, and a message lambda is
 * logged under the caller's class name.
 */
object AppLog {
    @JvmStatic
    fun d(tag: String, message: String?) = Logger2.debug(tag, message)

    @JvmStatic
    fun debug(tag: String, message: String?) = Logger2.debug(tag, message)

    @JvmStatic
    fun info(tag: String, message: String?) = Logger2.info(tag, message)

    @JvmStatic
    fun log(tag: String, message: String?) = Logger2.log(tag, message)

    @JvmStatic
    fun debug(message: () -> Any?): Int = lazyLog(Log.DEBUG, message, null, null)
}
