package com.norvivex.flex

/**
 * The font size levels getFontSize returns: NORMAL is 1, LARGE 2 and EXTRA_LARGE 3.
 */
object FontSize {
    const val SMALL = 1
    const val MEDIUM = 2
    const val LARGE = 3
}
