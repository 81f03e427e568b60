package app.update

import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources

interface UpdateNotifier {

    fun configure(resources: Resources, notificationManager: NotificationManager)

    fun show(context: Context, version: String, fileName: String)

    fun notify(context: Context, version: String, progress: Int)

    fun cancel()

    /**
     * Tells the version listeners that a version other than the installed one is offered.
     */
    fun notifyUpdateAvailable()
}
