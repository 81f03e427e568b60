package app.beacon.placement

import android.content.Context

/**
 * Spreads the array into the vararg overload of Context.getString.
 */
fun Context.getString(resId: Int, varArgs: Array<Any>): String =
    getString(resId, *varArgs)
