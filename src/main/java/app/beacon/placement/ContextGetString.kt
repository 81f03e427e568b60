package app.beacon.placement

import android.content.Context
import androidx.annotation.StringRes

/**
 * Formats a string resource with its arguments through the given context.
 */
class ContextGetString(private val context: Context) {
    fun getString(@StringRes resId: Int, args: Array<out String>): String = context.getString(resId, *args)
}
