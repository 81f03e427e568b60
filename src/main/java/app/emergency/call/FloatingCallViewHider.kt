/*
 * Hides the emergency control on the call view, and does nothing when no view exists.
 */
package app.emergency.call

class FloatingCallViewHider(val manager: FloatingCallManager) : () -> Unit {
    override fun invoke() {
        val callView = manager.callView ?: return
        callView.setEmergencyVisible(false)
    }
}
