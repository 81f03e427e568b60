/*
 * Failed call state, published as a new instance by CallStateStore.showFailed.
 */
package app.emergency.call

class Failed : CallState()
