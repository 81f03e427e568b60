package util

/**
 * The color's RGB part as "#rrggbb"; the alpha byte is dropped.
 */
fun colorToHex(color: Int): String = String.format("#%06x", color and 0xFFFFFF)
