/*
 * Contract for lighting one LED channel, resetting LEDs, and stopping blinking.
 */
package app.hardware2

interface LedController {
    fun setLed(channel: LedChannel)

    fun reset()

    fun stopBlink()
}
