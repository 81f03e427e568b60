/*
 * Uri helpers: one swaps the scheme by editing the string before "://", and one extracts a numeric
 * "/ssrc=" value.
 */
package app.menu

import android.net.Uri

fun Uri.replaceScheme(newScheme: String): Uri {
    val url = toString()
    val idx = url.indexOf("://")
    if (idx != -1) {
        return Uri.parse(url.replaceRange(0, idx, newScheme))
    }
    return Uri.parse(url)
}

val SSRC_REGEX = Regex("/ssrc=(\\d+)")

/**
 * For example, ".../ssrc=42" gives 42. No match, or digits too large for an Int, gives -1.
 */
fun Uri.getSsrc(): Int = SSRC_REGEX.find(toString())?.groupValues?.lastOrNull()?.toIntOrNull() ?: -1
