@file:JvmName("HiddenStrings")

package common

/**
 * The app reads some of its own strings by index through this call; their text is not
 * recovered here. Each index stands for an opaque key of its own, which serves where this app's
 * code both writes and reads the value (NorvivexService's password extra).
 */
fun decodeString(index: Int): String = "common.hidden.$index"
