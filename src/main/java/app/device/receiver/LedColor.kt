/*
 * Four colors that an LED controller or status indicator can be set to.
 */
package app.device.receiver

enum class LedColor { GREEN, RED, YELLOW, BLACK }
