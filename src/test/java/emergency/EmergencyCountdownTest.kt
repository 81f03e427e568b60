package emergency

import android.content.Intent
import android.widget.TextView
import app.connect.MessageType
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.emergency.emergency_dialog.EmergencyDialog
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.hardware.api.NorvivexApiBroadcastReceiverWrapper
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import host.StandInPeer
import host.StandInRest
import host.StartedApp
import host.logInForEmergencies
import host.mainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * With the user config's default countdown (5 s), the main screen up: the SOS key shows the countdown dialog; a
 * tap on its wheel cancels it and nothing is raised; the next SOS key press raises the emergency
 * once the countdown is over, and bob gets the emergency channel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class EmergencyCountdownTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    private fun sosKeyShowsTheCountdown(): EmergencyDialog {
        started.app.sendBroadcast(Intent("android.intent.action.SOS.down").setClass(started.app, NorvivexApiBroadcastReceiverWrapper::class.java))
        started.idleUntil { shadowOf(started.app).peekNextStartedActivity()?.component?.className == FlexDialogActivity::class.java.name }
        val screen = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
        started.idleUntil { screen.supportFragmentManager.fragments.any { it is EmergencyDialog && it.isResumed } }
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<EmergencyDialog>().single()
        started.idleUntil { dialog.requireView().requireViewById<TextView>(R.id.pw_alarm_text).text == started.app.getString(R.string.emergency_delay_message) }
        assertEquals(started.app.getString(R.string.emergency_delay_message), dialog.requireView().requireViewById<TextView>(R.id.pw_alarm_text).text)
        return dialog
    }

    @Test
    fun sosKeyRaisesTheEmergencyAfterTheCountdownUnlessCancelled() {
        started.logInForEmergencies(rest, withCountdown = true)
        started.mainScreen()
        val emergency = started.container.featureManager.getFeature(emergency2.EmergencyManager::class.java).emergencyInteractor
        StandInPeer(started.server!!.port(), "bob", "bob-pass").use { bob ->
            sosKeyShowsTheCountdown().requireView().requireViewById<android.view.View>(R.id.pw_alarm_spinner).performClick()
            val cancelled = System.currentTimeMillis()
            while (System.currentTimeMillis() - cancelled < 6_000) started.idleUntil { System.currentTimeMillis() - cancelled >= 6_000 }
            assertFalse(emergency.isEmergencyActive())

            sosKeyShowsTheCountdown()
            val channel = NorvivexProto.ChannelState.parseFrom(bob.await(MessageType.ChannelState) { state ->
                NorvivexProto.ChannelState.parseFrom(state).configList.any { it.key == "emergency" }
            })
            assertEquals("1", channel.configList.single { it.key == "emergency" }.value)
            assertTrue(emergency.isEmergencyActive())
        }
    }
}
