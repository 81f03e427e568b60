/*
 * Offers the same color and off controls as LedController, without the isOn query.
 */
package app.device.receiver

interface StatusIndicator {
  fun setColor(color: LedColor)
  fun turnOff()
}
