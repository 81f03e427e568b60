/*
 * Keeps per-tag pause flags and starts or stops the detectors through the detector manager. A
 * stopped flag makes start restart them only once until stop runs again.
 */
package app.session3

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import detectors.DetectorManager
import detectors.DetectorProperties
import detectors.DetectorProvider
import logging.logDebug
import io.reactivex.subjects.PublishSubject

class EventPauseController(
    val sensorSource: DetectorProvider,
    val connector: DetectorManager
) {
    /**
     * Starts true so the first start call restarts the connector.
     */
    @Volatile
    var stopped = true
    var currentUser: DetectorProperties? = null
    val eventBus = PublishSubject.create<EmergencyEventType>()
    /**
     * resume stores false instead of removing the tag, so the size counts every tag ever paused or
     * resumed.
     */
    val pausedTags = HashMap<Int, Boolean>()

    fun pause(tag: Int) {
        logDebug { "pause tag=$tag" }
        pausedTags[tag] = true
    }

    fun resume(tag: Int) {
        logDebug { "resume tag=$tag" }
        pausedTags[tag] = false
    }

    fun start() {
        logDebug { "start stopped=$stopped" }
        if (stopped) {
            connector.restart()
            stopped = false
        }
    }

    fun stop() {
        logDebug { "stop" }
        connector.disposeDetectors()
        stopped = true
    }
}
