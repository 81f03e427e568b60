/*
 * Ringing call state, published as a new instance by CallStateStore.showRinging.
 */
package app.emergency.call

class Ringing : CallState()
