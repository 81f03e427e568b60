/*
 * Muted call state, published as a new instance by CallStateStore.showMuted.
 */
package app.emergency.call

class Muted : CallState()
