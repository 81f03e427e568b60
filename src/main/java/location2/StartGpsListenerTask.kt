package location2

/**
 * Starts the GPS listener when run; LocationTracker hands it to ThreadUtils.
 */
class StartGpsListenerTask(private val gpsListener: GpsListener) : Runnable {
    override fun run() {
        ProviderRegisterLambda(gpsListener)()
    }
}
