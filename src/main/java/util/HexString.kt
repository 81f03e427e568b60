package util

import java.util.Locale

/**
 * The hex string in the upper-case form the device command constants are written in, so a
 * lower-case dump of received bytes compares equal to them.
 */
fun String.normalizeHexString(): String = uppercase(Locale.ROOT)
