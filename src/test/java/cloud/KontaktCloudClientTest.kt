package cloud

import api.DeviceService
import api.TelemetryService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.KontaktCloud
import telemetry.TelemetryEvent

/**
 * Nothing in the app builds the Kontakt.io cloud client, so the test calls it as the SDK's
 * repositories do, against the stand-in cloud API that the setting kontakt.cloud.url names.
 */
@RunWith(RobolectricTestRunner::class)
class KontaktCloudClientTest {
    private val cloud = KontaktCloud(0).apply { start() }

    @After
    fun stop() {
        System.clearProperty("kontakt.cloud.url")
        cloud.stop()
    }

    @Test
    fun theClientsServicesReachTheCloudWithTheApiKey() {
        System.setProperty("kontakt.cloud.url", cloud.url())
        val client = KontaktCloudClient("key-1")
        val device = client.api.create(DeviceService::class.java).getDevice(mapOf("uniqueId" to "b1")).execute()
        assertNotNull(device.body())
        assertEquals(200, client.api.create(TelemetryService::class.java).postEvents(listOf(TelemetryEvent())).execute().code())
        assertEquals(listOf("GET /device?uniqueId=b1 key-1 ", "POST /event/telemetry key-1 [\n  {}\n]"), cloud.requests)
    }
}
