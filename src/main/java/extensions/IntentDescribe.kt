package extensions

import android.content.Intent

/**
 * A one-line description of the intent for the logs: its action followed by each extra as
 * key=value; "null" for a null intent.
 */
fun Intent?.describe(): String {
    if (this == null) return "null"
    val extras = this.extras
    val values = extras?.keySet()?.joinToString(", ") { key -> "$key=${extras.get(key)}" } ?: ""
    return "Intent(action=$action, extras={$values})"
}
