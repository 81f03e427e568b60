package common

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/**
 * Starts the service the intent names; from Android 8 on as a foreground service, which must then
 * call startForeground itself.
 */
fun startServiceCompat(context: Context, intent: Intent) {
    ContextCompat.startForegroundService(context, intent)
}
