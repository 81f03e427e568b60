package emergency2

/**
 * Stops the running emergency through the feature's emergency controller.
 */
object StopEmergencyAction : (EmergencyManager) -> Unit {

    override fun invoke(em: EmergencyManager) {
        em.emergencyInteractor.stop()
    }
}
