package app.dispatch9

import android.Manifest
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar
import app.connect.MessageType
import app.connection3.ConnectionInfo
import com.google.protobuf.ByteString
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.features.emergency.view.EmergencyRedFragment
import com.norvivex.flex.service.hardware.api.NorvivexApiBroadcastReceiverWrapper
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import emergency2.EmergencyManager
import host.StandInPeer
import host.seesTheFloorOf
import host.StandInRest
import host.StartedApp
import host.logInForEmergencies
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A dispatcher (bob) stops the user's running emergency: the red screen goes and the emergency is off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class EmergencyViewModelTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun dispatchersStopEndsTheEmergency() {
        started.logInForEmergencies(rest)
        StandInPeer(started.server!!.port(), "bob", "bob-pass").use { bob ->
            started.app.sendBroadcast(Intent("android.intent.action.SOS.down").setClass(started.app, NorvivexApiBroadcastReceiverWrapper::class.java))
                started.idleUntil { shadowOf(started.app).peekNextStartedActivity()?.component?.className == FlexDialogActivity::class.java.name }
            val red = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
            started.idleUntil { red.supportFragmentManager.fragments.any { it is EmergencyRedFragment } }
            val emergency = started.container.featureManager.getFeature(EmergencyManager::class.java).emergencyInteractor

            bob.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setId(9).setType("com.norvivex.emergency.EMERGENCY_STOP")
                .addUserId(1).setData(ByteString.copyFrom(byteArrayOf(0))).build())

            started.idleUntil { !EmergencyRedFragment.isEmergencyScreenShown() }
            assertFalse(EmergencyRedFragment.isEmergencyScreenShown())
            assertFalse(emergency.isEmergencyActive())
        }
    }

    /** Her own stop: alice raises the emergency with the SOS key and, on the red screen, presses it again: the red screen goes, the emergency is off and its stop reaches the REST gateway. */
    @Test
    fun secondSosPressOnTheRedScreenStopsTheEmergency() {
        started.logInForEmergencies(rest)
        val sos = { started.app.sendBroadcast(Intent("android.intent.action.SOS.down").setClass(started.app, NorvivexApiBroadcastReceiverWrapper::class.java)) }
        sos()
        started.idleUntil { shadowOf(started.app).peekNextStartedActivity()?.component?.className == FlexDialogActivity::class.java.name }
        val red = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
        started.idleUntil { red.supportFragmentManager.fragments.any { it is EmergencyRedFragment && it.isResumed } }
        val emergencies = { rest.get("api/emergency")["emergencies"].asJsonArray.map { it.asJsonObject["action"].asString } }
        started.idleUntil { emergencies().isNotEmpty() }
        // the gateway's answer (the emergency's id) has reached the app before she stops it
        val gateway = (started.container.featureManager.getFeature(EmergencyManager::class.java).emergencyInteractor as emergency.EmergencyManager).emergencyGateway as app.emergency8.EmergencyManager
        started.idleUntil { (gateway.activeEvent?.event?.id ?: 0) > 0 }
        sos()
        started.idleUntil { !EmergencyRedFragment.isEmergencyScreenShown() }
        assertFalse(EmergencyRedFragment.isEmergencyScreenShown())
        assertTrue(red.isFinishing)
        assertFalse(started.container.featureManager.getFeature(EmergencyManager::class.java).emergencyInteractor.isEmergencyActive())
        // the stop reaches the REST gateway for the emergency it started
        val kept = { rest.get("api/emergency")["emergencies"].asJsonArray.map { it.asJsonObject } }
        started.idleUntil { kept().size == 2 }
        assertEquals(listOf("actions/emergency/start", "actions/emergency/stop"), kept().map { it["action"].asString })
        assertEquals(kept()[0]["id"].asLong, kept()[1]["event"].asJsonObject["id"].asLong)
    }

    /** The PTT key on the red screen: once the emergency's PTT timeout (em_auto_ptt_timeout, 1 s) has run out, F2 on the red screen talks: bob, in her emergency channel, gets her floor, and its release ends it. */
    @Test
    fun pttKeyOnTheRedScreenTalksOnceThePttTimeoutIsOver() {
        started.logInForEmergencies(rest)
        started.server!!.setUserConfig("alice", "em_auto_ptt_timeout", "1")
        started.idleUntil { started.container.userManager.getCurrentUser().extras["em_auto_ptt_timeout"] == "1" }
        StandInPeer(started.server!!.port(), "bob", "bob-pass").use { bob ->
            started.app.sendBroadcast(Intent("android.intent.action.SOS.down").setClass(started.app, NorvivexApiBroadcastReceiverWrapper::class.java))
            started.idleUntil { shadowOf(started.app).peekNextStartedActivity()?.component?.className == FlexDialogActivity::class.java.name }
            val red = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
            started.idleUntil { red.supportFragmentManager.fragments.any { it is EmergencyRedFragment && it.isResumed } }
            // bob follows her into her emergency channel
            val channel = NorvivexProto.ChannelState.parseFrom(bob.await(MessageType.ChannelState) { NorvivexProto.ChannelState.parseFrom(it).name == "Emergency alice" }).channelId
            bob.send(MessageType.UserState, NorvivexProto.UserState.newBuilder().setChannelId(channel).build())
            bob.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { s -> s.name == "bob" && s.channelId == channel } }
            // the PTT timeout runs out
            val emergency = started.container.featureManager.getFeature(EmergencyManager::class.java).emergencyInteractor as emergency.EmergencyManager
            started.idleUntil { emergency.pttTimeoutLogic.expired }
            val window = red.supportFragmentManager.fragments.filterIsInstance<EmergencyRedFragment>().single().dialog!!
            val alice = started.container.userManager.getCurrentUser().accountType
            bob.seesTheFloorOf(alice, window, KeyEvent.KEYCODE_F2)
        }
    }

    /** The PTT-timeout countdown: with em_auto_ptt_timeout (2 s) set (and lwpds, so the red screen needs no sync), the red screen's progress bar counts out of the 2 s and goes once they have run out. */
    @Test
    fun redScreenShowsThePttTimeoutCountdown() {
        // her user config has the 2 s PTT timeout when she logs in
        started.loginSettings(serverConfig = mapOf("srv_uri" to rest.url))
        started.server!!.setUserConfig("alice", "em_auto_ptt_timeout", "2")
        started.server!!.setUserConfig("alice", "lwpds", "1")
        started.logInForEmergencies(rest)
        started.app.sendBroadcast(Intent("android.intent.action.SOS.down").setClass(started.app, NorvivexApiBroadcastReceiverWrapper::class.java))
        started.idleUntil { shadowOf(started.app).peekNextStartedActivity()?.component?.className == FlexDialogActivity::class.java.name }
        val red = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
        started.idleUntil { red.supportFragmentManager.fragments.any { it is EmergencyRedFragment && it.isResumed } }
        val bar = red.supportFragmentManager.fragments.single { it is EmergencyRedFragment }.requireView().requireViewById<ProgressBar>(R.id.progressBar)
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(2, bar.max)
        started.idleUntil { bar.visibility == View.GONE }
        assertEquals(View.GONE, bar.visibility)
    }
}
