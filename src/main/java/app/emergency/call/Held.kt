/*
 * Held call state, published as a new instance by CallStateStore.showHeld.
 */
package app.emergency.call

class Held : CallState()
