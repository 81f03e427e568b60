package app.dispatch5

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEvent
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.flex.app.main.FlexApplication
import host.StandInRest
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 86: an emergency raised and ended through the REST gateway reaches it as start and stop of the user's event. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class EmergencyClientTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun emergencyStartAndStopReachTheGateway() {
        val emergencies = rest.gateway().emergencyRepository
        val event = EmergencyEventData(userId = 1, typeName = EmergencyEventType.FALL, active = true)

        assertTrue(emergencies.startEmergency(EmergencyEvent(event)).blockingFirst().success)
        assertTrue(emergencies.stopEmergency(EmergencyEvent(event)).blockingFirst()!!.success)

        val kept = rest.get("api/emergency")["emergencies"].asJsonArray.map { it.asJsonObject }
        assertEquals(listOf("actions/emergency/start", "actions/emergency/stop"), kept.map { it["action"].asString })
        assertEquals(listOf(1, 1), kept.map { it["user_id"].asInt })
        assertEquals("FALL", kept[0]["event"].asJsonObject["type"].asString)
    }
}
