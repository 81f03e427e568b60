package util

import android.content.Intent

/**
 * The String extra stored under key, or null when the intent has none.
 */
fun extra(intent: Intent, key: String): String? = intent.getStringExtra(key)
