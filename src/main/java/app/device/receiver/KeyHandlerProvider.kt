/*
 * A single-method interface that returns key handlers for a given wired flag.
 */
package app.device.receiver

fun interface KeyHandlerProvider {
  fun getHandlers(wired: Boolean): List<KeyHandler>
}
