package app.dispatch7

/**
 * Debug line posted when the emergency status decides whether the sensor detector restarts.
 */
class StartSensorDetectorMessage(private val interactor: EmergencyInteractor) : () -> Any {
    override fun invoke(): Any = "start sensor detector $interactor"
}
