package detectors

/**
 * Builds the detectors that the given lone-worker settings switch on; each reports its events to
 * the listener once started.
 */
interface DetectorProvider {

    fun observe(properties: DetectorProperties, listener: EmergencyListener): List<DetectorBase>
}
