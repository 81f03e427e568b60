/*
 * On each resume, launches the notification launcher intent for the configured package only when
 * the component holder reports not ready, then finishes, so the activity never stays open past
 * onResume.
 */
package com.norvivex.flex.features.usb_camera

import app.callbacks2.BaseFlexActivity
import com.norvivex.flex.AppConfig2 as AppConfig
import app.connect.AppComponentHolder
import launcher.NotificationLauncherHelper
import logging.Logger2
import org.koin.core.component.get

/** [UsbReceiverActivity] starts the notification launcher while the service container isn't ready, then finishes itself. */
class UsbReceiverActivity : BaseFlexActivity() {

    val config = lazy { get<AppConfig>() }

    override fun onResume() {
        Logger2.log("UsbReceiverActivity", "=>onResume")
        super.onResume()
        // The holder instance is force-unwrapped, so it must already exist when this activity
        // resumes.
        if (!AppComponentHolder.instance!!.ready) {
            val intent = NotificationLauncherHelper.createIntent(config.value.getPackageName())
            startActivity(intent)
        }
        Logger2.log("UsbReceiverActivity", "<=onResume")
        finish()
    }

}
