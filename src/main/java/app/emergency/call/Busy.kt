/*
 * Busy call state; CallStateStore.showBusy publishes a new instance of it.
 */
package app.emergency.call

class Busy : CallState()
