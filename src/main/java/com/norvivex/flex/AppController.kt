package com.norvivex.flex

import android.content.ComponentName
import android.content.Context
import app.connection2.NotificationController
import com.norvivex.flex.app.main.view.LoginActivity

/**
 * What the main screen asks of the app as a whole: which screen the app starts from after a
 * logout, and a redraw of the service's foreground notification.
 */
class AppController(private val context: Context) {

    /**
     * The login screen, which the start chain (splash, version check) ends on and where a logout
     * returns to.
     */
    fun startScreen(): ComponentName = ComponentName(context, LoginActivity::class.java)

    /**
     * Redraws the service's notification from the connection and status it last showed. Does
     * nothing while the service has no notification controller.
     */
    fun updateNotification() {
        val controller = NotificationController.instance ?: return
        controller.refreshNotification(controller.connection, controller.config)
    }
}
