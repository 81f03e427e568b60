package extras

import android.content.Intent

/**
 * The string extra under key, or null when it is missing or the extras can't be read (an intent
 * from another app may carry a parcel this process can't unpack).
 */
fun Intent.safeStringExtra(key: String): String? =
    try {
        getStringExtra(key)
    } catch (e: RuntimeException) {
        null
    }
