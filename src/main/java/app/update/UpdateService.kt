package app.update

import android.content.Context
import app.base.BaseController

/**
 * The app's own update check and download, handed out by the service container.
 */
interface UpdateService : BaseController {
    fun onResume()

    /**
     * Cancels a running download and its notification.
     */
    fun stop()

    fun getCurrentVersion(): String

    fun getAvailableVersion(): String

    fun startUpdate(context: Context)

    /**
     * The user chose to update later: nothing is downloaded now, the offered version stays.
     */
    fun postponeUpdate()
}
