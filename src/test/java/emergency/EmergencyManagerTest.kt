package emergency

import android.Manifest
import android.content.Intent
import android.view.View
import app.connect.MessageType
import app.connection3.ConnectionInfo
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.emergency.view.EmergencyRedFragment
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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The firmware's SOS key raises the user's emergency: the red screen goes up (showing
 * the synchronised connection, no disconnected overlay, and polls it), the REST gateway gets the emergency, and
 * bob gets the emergency channel the server opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class EmergencyManagerTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun sosKeyShowsTheRedScreenAndTellsTheOthers() {
        started.logInForEmergencies(rest)
        StandInPeer(started.server!!.port(), "bob", "bob-pass").use { bob ->
            started.app.sendBroadcast(Intent("android.intent.action.SOS.down").setClass(started.app, NorvivexApiBroadcastReceiverWrapper::class.java))

            val channel = NorvivexProto.ChannelState.parseFrom(bob.await(MessageType.ChannelState) { state ->
                NorvivexProto.ChannelState.parseFrom(state).configList.any { it.key == "emergency" }
            })
            assertEquals("1", channel.configList.single { it.key == "emergency" }.value)
        }
        started.idleUntil { shadowOf(started.app).peekNextStartedActivity()?.component?.className == FlexDialogActivity::class.java.name }
        val screen = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
        started.idleUntil { screen.supportFragmentManager.fragments.any { it is EmergencyRedFragment } }
        assertTrue(EmergencyRedFragment.isEmergencyScreenShown())
        val red = screen.supportFragmentManager.fragments.single { it is EmergencyRedFragment }
        assertTrue(red.isResumed)
        assertEquals(View.VISIBLE, red.requireView().requireViewById<View>(R.id.clSynchronization).visibility)
        assertEquals(View.GONE, red.requireView().requireViewById<View>(R.id.clDisconnectedOverlay).visibility)
        // Its poll (every 2 s) shows the connection's state as it is now.
        red.requireView().requireViewById<View>(R.id.clSynchronization).visibility = View.GONE
        started.idleUntil { red.requireView().requireViewById<View>(R.id.clSynchronization).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, red.requireView().requireViewById<View>(R.id.clSynchronization).visibility)
        val emergencies = { rest.get("api/emergency")["emergencies"].asJsonArray.map { it.asJsonObject } }
        started.idleUntil { emergencies().isNotEmpty() }
        assertEquals(listOf("actions/emergency/start" to 1), emergencies().map { it["action"].asString to it["user_id"].asInt })
    }

    /** From a headset: with the media-button mode "ptt_em", a double click of the headset button raises the user's emergency. */
    @Test
    fun headsetDoubleClickRaisesTheEmergency() {
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(started.app).edit().putString("ptt_media_button_mode", "ptt_em").commit()
        started.logInForEmergencies(rest)
        val service = Robolectric.buildService(com.norvivex.flex.service.NorvivexService::class.java, Intent("tasstaclient.action.show_nothing")).create().startCommand(0, 1).get()
        // the session hands its button intents to the registrar's receiver (Robolectric's session routes none)
        val receiver = service.headsetHandler!!.mediaButtonReceiver!!
        fun press() = receiver.onReceive(started.app, Intent(Intent.ACTION_MEDIA_BUTTON)
            .putExtra(Intent.EXTRA_KEY_EVENT, android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_HEADSETHOOK)))
        val first = System.currentTimeMillis()
        press()
        // 350 ms after the first press's stamp: past the 200 ms repeat filter, within the 600 ms of a double click
        // (the first press starts the PTT before it returns, which can take a few hundred ms, so the wait counts from its stamp)
        Thread.sleep(maxOf(0, first + 350 - System.currentTimeMillis()))
        press()
        val emergencies = { rest.get("api/emergency")["emergencies"].asJsonArray.map { it.asJsonObject } }
        // the gateway sends once it has its connection (subscribeCall); under load the raised alarm can take more than 5 s to reach the stand-in
        started.idleUntil(15_000) { emergencies().isNotEmpty() }
        assertEquals(listOf("actions/emergency/start" to 1), emergencies().map { it["action"].asString to it["user_id"].asInt })
    }

    /** From the device's own emergency key (281) on the main screen, with the hardware cancel on: the first press raises the emergency, a second one ends it: the red screen goes and the REST gateway gets the stop. */
    @Test
    fun emergencyKeyPressedAgainOnTheMainScreenEndsTheEmergency() {
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(started.app).edit().putBoolean("use_hw_intents_sos_cancel_alarm", true).commit()
        started.logInForEmergencies(rest)
        val main = started.mainScreen().get()
        fun press(): Long {
            val now = android.os.SystemClock.uptimeMillis()
            main.window.callback.dispatchKeyEvent(android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_DOWN, 281, 0))
            main.window.callback.dispatchKeyEvent(android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_UP, 281, 0))
            return System.currentTimeMillis()
        }
        val first = press()
        started.idleUntil { shadowOf(started.app).peekNextStartedActivity()?.component?.className == FlexDialogActivity::class.java.name }
        val red = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
        started.idleUntil { red.supportFragmentManager.fragments.any { it is EmergencyRedFragment && it.isResumed } }
        assertTrue(EmergencyRedFragment.isEmergencyScreenShown())
        val emergencies = { rest.get("api/emergency")["emergencies"].asJsonArray.map { it.asJsonObject } }
        started.idleUntil { emergencies().isNotEmpty() }
        // the gateway's answer (the emergency's id) has reached the app before she stops it
        val interactor = started.container.featureManager.getFeature(emergency2.EmergencyManager::class.java).emergencyInteractor
        val gateway = (interactor as emergency.EmergencyManager).emergencyGateway as app.emergency8.EmergencyManager
        started.idleUntil { (gateway.activeEvent?.event?.id ?: 0) > 0 }
        // past the 300 ms that a press right after the last one is ignored for
        Thread.sleep(maxOf(0, first + 350 - System.currentTimeMillis()))
        press()
        started.idleUntil { !EmergencyRedFragment.isEmergencyScreenShown() }
        assertFalse(EmergencyRedFragment.isEmergencyScreenShown())
        assertFalse(interactor.isEmergencyActive())
        started.idleUntil { emergencies().size == 2 }
        assertEquals(listOf("actions/emergency/start", "actions/emergency/stop"), emergencies().map { it["action"].asString })
    }

    /** Alice of the crisis team raises her emergency with the key (281) and ends it with a second press; an emergency of bob reaching the app's incoming receiver afterwards still opens the incoming emergency dialog. */
    @Test
    fun incomingEmergencyStillShowsAfterTheUsersOwnEmergencyEnded() {
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(started.app).edit().putBoolean("use_hw_intents_sos_cancel_alarm", true).commit()
        started.logInForEmergencies(rest)
        started.server!!.setUserConfig("alice", "crisis_team_member", "1")
        started.idleUntil { started.container.userManager.getCurrentUser().extras["crisis_team_member"] == "1" }
        val main = started.mainScreen().get()
        fun press(): Long {
            val now = android.os.SystemClock.uptimeMillis()
            main.window.callback.dispatchKeyEvent(android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_DOWN, 281, 0))
            main.window.callback.dispatchKeyEvent(android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_UP, 281, 0))
            return System.currentTimeMillis()
        }
        val first = press()
        val interactor = started.container.featureManager.getFeature(emergency2.EmergencyManager::class.java).emergencyInteractor as emergency.EmergencyManager
        val gateway = interactor.emergencyGateway as app.emergency8.EmergencyManager
        started.idleUntil { (gateway.activeEvent?.event?.id ?: 0) > 0 }
        Thread.sleep(maxOf(0, first + 350 - System.currentTimeMillis()))
        press()
        started.idleUntil { !interactor.isEmergencyActive() }
        assertFalse(interactor.isEmergencyActive())

        // bob's emergency (user 2) comes in through the receiver the manager was set up with
        interactor.currentIncomingReceiver()!!.handleEvent(com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData(id = 7, userId = 2, active = true))
        @Suppress("UNCHECKED_CAST")
        val dialog = Class.forName("com.norvivex.flex.features.emergency.view.IncomingEmergencyDialog") as Class<out ptt3.MediaKeyFragment>
        started.idleUntil { started.container.dialogManager.host.containsDialog(dialog, dialog.simpleName) }
        assertTrue(started.container.dialogManager.host.containsDialog(dialog, dialog.simpleName))
        assertTrue(interactor.incomingEmergencyState().value!!)
    }
}
