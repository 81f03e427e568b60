/*
 * Maps each LED colour to the sysfs enable file path for that LED.
 */
package app.hardware2

enum class LedChannel(val sysfsPath: String) {
	RED("/sys/class/led-control/R_LED/enable"),
	YELLOW("/sys/class/led-control/Y_LED/enable"),
	GREEN("/sys/class/led-control/G_LED/enable")
}
