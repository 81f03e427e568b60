/*
 * Declares a single check that reports whether something is available.
 */
package app.device.receiver

interface Availability {
  fun isAvailable(): Boolean
}
