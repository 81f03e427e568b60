/*
 * Ended call state; CallStateStore.showEnded and endTracking both publish it.
 */
package app.emergency.call

class Ended : CallState()
