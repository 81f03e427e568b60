package com.norvivex.flex

import android.content.Context

/**
 * Log message of PttAppConfig.isSmallScreen: the screen size class and density it decides on.
 */
class HeadsetCallbacks(
    private val screenSize: Int,
    private val densityDpi: Int,
    private val context: Context
) : () -> String {
    override fun invoke(): String =
        "isSmallScreen: screenSize=$screenSize densityDpi=$densityDpi package=${context.packageName}"
}
