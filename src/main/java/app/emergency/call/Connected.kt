/*
 * Connected call state; CallStateStore.showConnected and startTracking both publish it.
 */
package app.emergency.call

class Connected : CallState()
