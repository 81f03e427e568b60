package app.session3

import detectors.DetectorBase
import detectors.DetectorManager
import detectors.DetectorProperties
import detectors.DetectorProvider
import detectors.EmergencyListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventPauseControllerTest {
    private class CountingDetector : DetectorBase() {
        var starts = 0
        var stops = 0
        override fun start() { starts++ }
        override fun stop() { stops++ }
    }

    private val noDetectors = object : DetectorProvider {
        override fun observe(properties: DetectorProperties, listener: EmergencyListener) = emptyList<DetectorBase>()
    }

    @Test
    fun onlyTheFirstStartAfterAStopRestartsTheDetectors() {
        val detector = CountingDetector()
        val manager = DetectorManager().apply { addAll(listOf(detector)) }
        val controller = EventPauseController(noDetectors, manager)

        controller.start()
        controller.start()
        assertEquals(1, detector.starts)

        controller.stop()
        assertEquals(2, detector.stops)

        controller.start()
        assertEquals(2, detector.starts)
    }
}
