package app.util

import android.content.Intent

/**
 * One-line text of an intent for the logs: its action, data, flags and every extra as key=value.
 */
fun Intent?.describe(): String {
    if (this == null) return "null"
    val extras = this.extras
    val extrasText = extras?.keySet()?.joinToString(", ", "{", "}") { key ->
        @Suppress("DEPRECATION")
        "$key=${extras.get(key)}"
    } ?: "{}"
    return "Intent(action=$action, data=$data, flags=0x${Integer.toHexString(flags)}, extras=$extrasText)"
}
