/*
 * Idle call state, published as a new instance by CallStateStore.showIdle.
 */
package app.emergency.call

class Idle : CallState()
