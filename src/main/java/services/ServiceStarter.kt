package services

import android.content.Context
import android.content.Intent
import common.startServiceCompat

/**
 * Starts the app's services the same way on every Android version.
 */
object ServiceStarter {

    @JvmStatic
    fun start(context: Context, intent: Intent) = startServiceCompat(context, intent)
}
