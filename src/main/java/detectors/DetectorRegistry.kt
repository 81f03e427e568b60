package detectors

/**
 * The registered detectors by class, and for each class whether it may run. Code that walks or
 * changes detectors locks on that map.
 */
class DetectorRegistry {
    val detectors: MutableMap<Class<*>, Detector> = HashMap()
    val enabledStates: MutableMap<Class<*>, Boolean> = HashMap()

    interface Detector {
        fun start()
        fun stop()
    }
}
