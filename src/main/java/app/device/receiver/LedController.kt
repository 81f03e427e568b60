/*
 * Contract for an LED that takes a color, turns off and reports isOn.
 */
package app.device.receiver

interface LedController {
  fun setColor(color: LedColor)
  fun turnOff()

  fun isOn(): Boolean
}
