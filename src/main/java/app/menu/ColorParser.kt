/*
 * Converts color text to packed ARGB integers, scales a color's alpha, and runs callbacks on an
 * RxJava IO thread, on the Android main thread, or inline with exceptions caught. The color
 * helpers and the threading helpers share no state; each call stands alone.
 */
package app.menu

import android.graphics.Color
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.Locale

object ColorParser {

    /**
     * Values are packed ARGB ints with alpha 0xFF, so they are written as negative literals
     * because the top bit is the sign bit of an Int. Lookups in parseColor use lowercase keys, so
     * any new entry must be lowercase to be found.
     */
    @JvmField
    var NAMED_COLORS: HashMap<String, Int> = hashMapOf(
        "black" to -0x1000000,
        "darkgray" to -0xbbbbbc,
        "gray" to -0x777778,
        "lightgray" to -0x333334,
        "white" to -0x1,
        "red" to -0x10000,
        "green" to -0xff0100,
        "blue" to -0xffff01,
        "yellow" to -0x100,
        "cyan" to -0xff0001,
        "magenta" to -0xff01,
        // Synonyms
        "aqua" to -0xff0001,
        "fuchsia" to -0xff01,
        "darkgrey" to -0xbbbbbc,
        "grey" to -0x777778,
        "lightgrey" to -0x333334,
        "lime" to -0xff0100,
        // Other named colors
        "maroon" to -0x800000,
        "navy" to -0xffff80,
        "olive" to -0x7f8000,
        "purple" to -0x7fff80,
        "silver" to -0x3f3f40,
        "teal" to -0xff7f80
    )

    /**
     * Multiplies the color's alpha by the given factor (0.0 is transparent, 1.0 keeps the alpha)
     */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Double): Int {
        // The product is truncated, not rounded: an opaque color (alpha 255) with factor 0.5 gives
        // 127.5, which becomes 127. Red, green and blue are passed through unchanged.
        val alphaInt = (Color.alpha(color) * alpha).toInt()
        return Color.argb(alphaInt, Color.red(color), Color.green(color), Color.blue(color))
    }

    /**
     * Accepted formats:
     * * Hex - #RGB, #RRGGBB, #AARRGGBB
     * * Named color from NAMED_COLORS
     */
    @JvmStatic
    fun parseColor(colorString: String): Int {
        var colorString = colorString
        // Blank input, including whitespace only, is rejected before indexing, so colorString[0]
        // never sees an empty string.
        if (colorString.isBlank()) throw IllegalArgumentException("Empty color string")
        val initialChar = colorString[0]
        when (initialChar) {
            '#' -> {
                // Only a length of exactly 4 is expanded by doubling each digit, so "#F0A" becomes
                // "#FF00AA"; other lengths go on unchanged to the length check below.
                if (colorString.length == 4) { // #RGB -> #RRGGBB
                    val result = StringBuilder().append('#')
                    result.append(colorString[1])
                    result.append(colorString[1])
                    result.append(colorString[2])
                    result.append(colorString[2])
                    result.append(colorString[3])
                    result.append(colorString[3])
                    colorString = result.toString()
                }
                val withoutHash = colorString.substring(1)
                // Parsing into a Long lets "#AARRGGBB" values with a high alpha exceed Int range
                // without overflow. Non-hex digits, or a bare "#", throw NumberFormatException
                // here before the length check runs.
                val code = withoutHash.toLong(16)
                // The length counts the '#', so 7 means RRGGBB and 9 means AARRGGBB; lengths such
                // as 5 or 8 fall to the error branch.
                return when (colorString.length) {
                    // Six digits carry no alpha, so the OR forces it to 0xFF: "#FF00AA" gives
                    // 0xFFFF00AA, an opaque color.
                    7 -> (code or -0x1000000L).toInt()
                    // toInt keeps the low 32 bits, so 0x80FF0000 as a Long becomes the negative
                    // Int holding alpha 0x80 and red 0xFF.
                    9 -> code.toInt()
                    else -> throw IllegalArgumentException("Unknown color")
                }
            }
            else -> {
                // Names are matched case-insensitively with Locale.ROOT so that locale-specific
                // lowercasing cannot change the key, and "RED" finds "red". An unknown name throws
                // instead of returning a default.
                return NAMED_COLORS[colorString.lowercase(Locale.ROOT)] ?: throw IllegalArgumentException("Unknown color")
            }
        }
    }


    /**
     * Run on background thread
     */
    @JvmStatic
    fun runInBackground(action: (() -> Unit)?): Disposable {
        // The single item only triggers the callback; observeOn moves its delivery to the IO
        // scheduler, so the caller returns at once. A null action is allowed and does nothing. The
        // returned Disposable can cancel delivery that has not happened yet.
        return Observable.just(1).observeOn(Schedulers.io()).subscribe{ action?.invoke() }
    }

    /**
     * Run on main (UI) thread
     */
    @JvmStatic
    fun runOnMainThread(action: (() -> Unit)?): Disposable {
        return Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe{ action?.invoke() }
    }

    /**
     * Run on main (UI) thread, with error handler
     */
    @JvmStatic
    fun runOnMainThreadWithErrorHandler(action: (() -> Unit)?, onError: (Throwable) -> Unit): Disposable {
        // Exceptions thrown by the action inside the subscriber are routed to onError, which also
        // runs on the main thread.
        return Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe({ action?.invoke() }, { onError(it) })
    }

    /**
     * Run on background thread, with error handler
     */
    @JvmStatic
    fun runInBackgroundWithErrorHandler(action: (() -> Unit)?, onError: (Throwable) -> Unit): Disposable {
        // Same as the main-thread variant with an error handler, except that both the action and
        // onError run on an IO scheduler thread.
        return Observable.just(1).observeOn(Schedulers.io()).subscribe({ action?.invoke() }, { onError(it) })
    }

    /**
     * Runs the action at once on the calling thread; an exception it throws is printed and goes no
     * further.
     */
    @JvmStatic
    fun runSafely(action: () -> Unit) {
        // Only Exception is caught, so Errors such as OutOfMemoryError still propagate to the
        // caller.
        try {
            action()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
