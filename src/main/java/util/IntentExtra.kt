package util

import android.content.Intent

/**
 * The String extra stored under key, or null when the intent has none.
 */
fun extra(intent: Intent, key: String): String? = intent.getStringExtra(key)

/**
 * The Boolean extra stored under key, or defaultValue when the intent has none.
 */
fun booleanExtra(intent: Intent, key: String, defaultValue: Boolean): Boolean = intent.getBooleanExtra(key, defaultValue)

/**
 * The String extra stored under key; a missing one is an error of the sender.
 */
fun requireStringExtra(intent: Intent, key: String): String =
    requireNotNull(intent.getStringExtra(key)) { "Intent extra $key is missing" }
