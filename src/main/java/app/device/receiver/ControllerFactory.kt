/*
 * Builds a new array of nine LED controllers on every call. The PTT-down callback, the
 * media-button callback and the context are passed to the controllers that take them. Because
 * every invocation constructs fresh instances, a caller that needs to keep controller state must
 * hold on to one array.
 */
package app.device.receiver

import android.content.Context
import android.content.Intent
import com.norvivex.flex.ptt100.R
import app.hardware.ColorLedController
import app.hardware.DflLedController
import app.indicator.ColorRouter
import app.indicator.NotificationLedController
import app.keys3.LedNotifier
import device.keys.LampController
import app.hardware2.KirisunDeviceSupport

/**
 * Factory for LED controllers.
 */
class ControllerFactory(
  private val onPttDown: (Intent) -> Unit,
  private val onMediaButton: (Intent) -> Unit,
  private val context: Context
) : () -> Array<LedController> {
  /**
   * One icon resource is shared by both controllers that post notifications.
   */
  private val notificationIcon = R.drawable.ic_stat

  override fun invoke(): Array<LedController> = arrayOf(
    app.led2.LedController(),
    LampController(),
    KirisunDeviceSupport(),
    DflLedController(onPttDown),
    ColorLedController(onMediaButton),
    NotificationLedController(context, notificationIcon),
    ColorRouter(),
    LedNotifier(context, notificationIcon),
    HeadsetCallbacks(context),
  )
}
