package extensions

import android.content.Intent

/** The string extra under key, or null when the intent has none. */
fun Intent.getExtraString(key: String): String? = getStringExtra(key)

/** The int extra under key, or defaultValue when the intent has none. */
fun Intent.getIntExtraOrDefault(key: String, defaultValue: Int): Int = getIntExtra(key, defaultValue)
