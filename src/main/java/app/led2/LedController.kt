/*
 * Adapts the receiver LED interface to LedDriver and logs each call; isOn reports whether the
 * receiver's device models match, not whether an LED is lit.
 */
package app.led2

import app.device.receiver.LedColor
import download.EventBus
import drarenix.TeloKeyReceiver
import device.DeviceModels

class LedController: app.device.receiver.LedController {
  /**
   * Built on the first setColor or turnOff, so calling isOn alone never creates the driver.
   */
  private val driver = lazy { LedDriver() }

  override fun setColor(color: LedColor) {
    EventBus.debug { "setColor color=$color" }
    driver.value.setColor(color)
  }

  override fun turnOff() {
    EventBus.debug { "clearColor" }
    driver.value.turnOff()
  }

  override fun isOn(): Boolean {
    EventBus.debug { "correspondsModel ${DeviceModels.matches(TeloKeyReceiver.deviceModels)}" }

    return DeviceModels.matches(TeloKeyReceiver.deviceModels)
  }
}
