/*
 * Stateless function object that raises an emergency with a cancel dialog on the emergency manager
 * it is given.
 */
package channel.state

import emergency2.EmergencyManager

object ReleaseCallHandler : (EmergencyManager) -> Unit {
    override fun invoke(emergencyManager: EmergencyManager) {
        emergencyManager.riseEmergencyWithCancelDialog()
    }
}
