package app.dispatch7

/**
 * Debug line posted before the emergency and sensor subscriptions of the interactor are disposed.
 */
class StopSensorDetectorMessage private constructor() : () -> Any {
    override fun invoke(): Any = "stop sensor detector"

    companion object {
        @JvmField
        val instance = StopSensorDetectorMessage()
    }
}
