/*
 * A lambda that yields the fixed log text clearColor each time it is invoked.
 */
package app.device.receiver

internal val ClearColorLog = { "clearColor" }
