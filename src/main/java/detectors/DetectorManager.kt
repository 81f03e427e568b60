package detectors

/**
 * Holds the running detectors: they are started and stopped together.
 */
class DetectorManager {

    private val detectors = ArrayList<DetectorBase>()

    fun addAll(newDetectors: Collection<DetectorBase>) {
        detectors.addAll(newDetectors)
    }

    /** Stops every held detector and starts it again. */
    fun restart() {
        for (detector in detectors) {
            detector.stop()
            detector.start()
        }
    }

    /** Stops every held detector; they stay held, so restart can start them again. */
    fun disposeDetectors() {
        for (detector in detectors) {
            detector.stop()
        }
    }

    /** Stops every held detector and forgets them. */
    fun clear() {
        disposeDetectors()
        detectors.clear()
    }
}
