package compat

import android.os.Build

/**
 * Checks of the platform version the app runs on.
 */
object Versions {

    /** API 23 (Marshmallow) or later, where runtime permissions exist. */
    @JvmStatic
    fun isAtLeastM(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
