/*
 * Lazily builds a screen-size log message; width and height in dp come from the context
 * configuration at invocation, not at construction.
 */
package com.norvivex.flex

import android.content.Context

class ScreenSizeLog(
        private val screenSize: Int,
        private val dpi: Int,
        private val context: Context
) : () -> Any {
    override fun invoke() =
            "hasSmallScreen screenSize=$screenSize dpi=$dpi wDp=${context.resources.configuration.screenWidthDp} hDp=${context.resources.configuration.screenHeightDp}"
}
