/*
 * Dialing call state, published as a new instance by CallStateStore.showDialing.
 */
package app.emergency.call

class Dialing : CallState()
