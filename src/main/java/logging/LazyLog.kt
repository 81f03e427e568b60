package logging

import android.os.Build
import android.util.Log

private val anonymousSuffix = Regex("(\\$\\d+)+$")

/**
 * Writes message() at priority. Without a tag, the tag is the simple class name of the code that
 * called the log function which called this, cut to 23 characters before API 24.
 */
fun lazyLog(priority: Int, message: () -> Any?, tag: String?, throwable: Throwable?): Int {
    val logTag = tag ?: run {
        // Frame 0 is this function and frame 1 the log function, so frame 2 is its caller. The
        // log functions must call this directly, with every argument given, so no extra frame
        // comes between.
        val className = anonymousSuffix.replace(Throwable().stackTrace[2].className, "")
        val simple = className.substring(className.lastIndexOf('.') + 1)
        if (simple.length > 23 && Build.VERSION.SDK_INT < 24) simple.substring(0, 23) else simple
    }
    val text = message().toString()
    return Log.println(priority, logTag,
        if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable))
}
