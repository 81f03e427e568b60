package app.util

import android.os.Build

/**
 * Runs block only where notification channels exist (API 26 and up); below that, notifications
 * need no channel and block is skipped.
 */
inline fun ifChannelsSupported(block: () -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        block()
    }
}
