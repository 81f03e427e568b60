package com.norvivex.flex.service.hardware.telo.telo300.ui

import android.content.Intent
import android.media.AudioManager
import androidx.preference.PreferenceManager
import app.connect.MessageType
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.service.hardware.telo.telo300.ui.individual_call.Telo300KCallActivity as TeloCallActivity
import com.norvivex.flex.service.hardware.telo.telo300.ui.fdx_call.Telo300KCallActivity as FdxCallScreen
import host.StandInPeer
import android.view.KeyEvent
import android.widget.TextView
import app.connection3.ConnectionInfo
import android.widget.LinearLayout
import app.fenbetec.CallManager2
import app.fenbetec.ChannelApi
import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.individual_call.view.BrideVelActivity
import com.norvivex.flex.ptt100.R
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/** On a Telo TE300K the main screen is the device's own 128x64 screen, and its keypad types into the channel API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class Telo300KMainActivityTest {
    @get:Rule val started = StartedApp()

    @Test
    fun teloGetsItsOwnMainScreen() {
        ShadowBuild.setModel("TELO_TE300K")
        val intent = GlobalContext.get().get<MainScreenProvider>().createMainIntent(started.app)
        assertEquals(Telo300KMainActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(Telo300KMainActivity::class.java, intent).setup().get()
        val binary = screen.findViewById<LinearLayout>(R.id.linearLayout_binaryScreen_root)!!
        assertEquals(128, binary.layoutParams.width)
        assertEquals(64, binary.layoutParams.height)

        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_7, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7)))
        assertEquals('7', (GlobalContext.get().get<ChannelApi>() as CallManager2).typedKey)
    }

    /** While the device's PTT key holds the floor, the screen's third line names the talker. */
    @Test
    fun theTalkerShowsOnTheThirdLine() {
        ShadowBuild.setModel("TELO_TE300K")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val intent = GlobalContext.get().get<MainScreenProvider>().createMainIntent(started.app)
        val screen = Robolectric.buildActivity(Telo300KMainActivity::class.java, intent).setup().get()
        val line = screen.findViewById<TextView>(R.id.textView_binaryScreen_thirdLine)!!

        started.app.sendBroadcast(Intent("android.intent.action.PTT.down"))
        started.idleUntil { line.text.toString() == "alice" }
        assertEquals("alice", line.text.toString())
    }

    /**
     * The lines start blank; a digit typed on the keypad opens the user search with it, and
     * its call key calls the user found: unit12 gets the call request and the Telo call screen shows him.
     * The screen follows the call: unit12's accept shows it active (no phone-style call screen opens over it), its Back ends the call at unit12,
     * the next call from the search goes out to unit12 again, and unit12's hang-up closes the screen.
     */
    @Test
    fun theUserSearchCallsTheFoundUserAndTheCallScreenFollowsEachCall() {
        ShadowBuild.setModel("TELO_TE300K")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val intent = GlobalContext.get().get<MainScreenProvider>().createMainIntent(started.app)
        val screen = Robolectric.buildActivity(Telo300KMainActivity::class.java, intent).setup().get()
        assertEquals("", screen.findViewById<TextView>(R.id.textView_binaryScreen_secondLine)!!.text.toString())

        StandInPeer(PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt(), "unit12", "unit12-pass").use { unit12 ->
            started.idleUntil { started.container.userManager.getUserById(4)?.online == true }
            val first = callUnit12(screen, unit12)
            accepted(first, unit12)
            first.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            unit12.await(MessageType.CallEnd) { true }
            // the next call goes out; unit12's hang-up closes its screen
            val second = callUnit12(screen, unit12)
            accepted(second, unit12)
            unit12.send(MessageType.CallEnd, NorvivexProto.CallEnd.getDefaultInstance())
            started.idleUntil { second.isFinishing }
            assertTrue(second.isFinishing)
        }
    }

    /** An individual call from bob rings on the Telo call screen, whose call key answers bob. */
    @Test
    fun bobsCallRingsOnTheTeloCallScreen() {
        ShadowBuild.setModel("TELO_TE300K")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        StandInPeer(PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt(), "bob", "bob-pass").use { bob ->
            val users = started.container.userManager
            started.idleUntil { users.getUserById(2) != null }
            bob.send(MessageType.CallReq, NorvivexProto.CallReq.newBuilder().setCalledSession(users.getCurrentUser().accountType).build())
            var call: Intent? = null
            started.idleUntil { shadowOf(started.app).nextStartedActivity?.takeIf { it.component?.className == TeloCallActivity::class.java.name }?.also { call = it } != null }
            val callScreen = Robolectric.buildActivity(TeloCallActivity::class.java, call!!).setup().get()
            assertEquals("bob", callScreen.findViewById<TextView>(R.id.textView_binaryScreen_secondLine)!!.text.toString())
            assertEquals(callScreen.getString(R.string.telo_call_incoming), callScreen.findViewById<TextView>(R.id.textView_binaryScreen_firstLine)!!.text.toString())

            callScreen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
            assertEquals(NorvivexProto.CallRes.Result.accept, NorvivexProto.CallRes.parseFrom(bob.await(MessageType.CallRes) { true }).result)
        }
    }

    /**
     * On the Telo, bob's full-duplex call rings on the Telo call screen, whose call key accepts
     * it (bob gets CALL_START); once bob's app moves both into the call's channel the screen shows the
     * call active, and bob's hang-up closes it. Afterwards the Telo PTT key talks again (bob gets
     * alice's floor) and bob's next call rings on the screen, which closes at his cancel.
     */
    @Test
    fun aFullDuplexCallEndsAndLeavesThePttKeyAndTheScreenFollowingTheNextCall() {
        withBobOnTheTelo { bob, notify, callScreen ->
            bobHangsUpAndThePttKeyTalks(bob, notify, bobsCallActive(bob, notify, callScreen))
            started.app.sendBroadcast(Intent("android.intent.action.PTT.up"))
            bob.await(MessageType.PttUpdate) { NorvivexProto.PttUpdate.parseFrom(it).grantedSession == 0 }
            // bob's next call rings on the call screen, and his cancel closes it
            generateSequence { shadowOf(started.app).nextStartedActivity }.count()
            notify("FDX_NORVIVEX_INCOMING_CALL")
            notify("FDX_NORVIVEX_CALL_PING")
            val next = callScreen(app.fenbetec.CallState.INCOMING)
            assertEquals(next.getString(R.string.telo_call_incoming), next.state())
            notify("FDX_NORVIVEX_CALL_STOP")
            started.idleUntil { next.isFinishing }
            assertTrue("the next call's screen closes at bob's cancel", next.isFinishing)
        }
    }

    /**
     * alice's own hang-up of an active full-duplex call on the Telo: Back on the call screen
     * ends it at bob (he gets CALL_STOP), and the Telo PTT key then talks again (bob gets alice's floor).
     */
    @Test
    fun aliceHangsUpAFullDuplexCallWithBackAndThePttKeyTalksAgain() {
        withBobOnTheTelo { bob, notify, callScreen ->
            val active = bobsCallActive(bob, notify, callScreen)
            assertTrue(active.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
            bob.await(MessageType.Notification) { NorvivexProto.Notification.parseFrom(it).type == "FDX_NORVIVEX_CALL_STOP" }
            assertTrue("the call screen closes at alice's hang-up", active.isFinishing)
            // bob's app goes back to Root, where alice's app has taken her back
            bob.send(MessageType.UserState, NorvivexProto.UserState.newBuilder().setChannelId(0).build())
            bob.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.userId == 2 && u.channelId == 0 } }
            started.idleUntil { started.container.userManager.getCurrentUser().currentChannel?.channelId == 0 }
            started.app.sendBroadcast(Intent("android.intent.action.PTT.down"))
            assertEquals(started.container.userManager.getCurrentUser().accountType, NorvivexProto.PttUpdate.parseFrom(bob.await(MessageType.PttUpdate) {
                NorvivexProto.PttUpdate.parseFrom(it).grantedSession != 0
            }).grantedSession)
        }
    }

    /**
     * The active full-duplex call puts the audio in call mode (MODE_IN_COMMUNICATION); once
     * bob hangs up and the call screen closes, the audio is back in normal mode.
     */
    @Test
    fun aFullDuplexCallThatBobHangsUpPutsTheAudioBackToNormalMode() {
        withBobOnTheTelo { bob, notify, callScreen ->
            val audio = started.app.getSystemService(AudioManager::class.java)!!
            val active = bobsCallActive(bob, notify, callScreen)
            started.idleUntil { audio.mode == AudioManager.MODE_IN_COMMUNICATION }
            assertEquals("the active call's audio mode", AudioManager.MODE_IN_COMMUNICATION, audio.mode)
            notify("FDX_NORVIVEX_CALL_STOP")
            // bob's app leaves the call's channel, as at every hang-up
            bob.send(MessageType.UserState, NorvivexProto.UserState.newBuilder().setChannelId(0).build())
            bob.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.userId == 2 && u.channelId == 0 } }
            started.idleUntil(15_000) { active.isFinishing }
            assertTrue("the call screen closes at bob's hang-up", active.isFinishing)
            started.idleUntil { audio.mode == AudioManager.MODE_NORMAL }
            assertEquals("the audio mode after the call", AudioManager.MODE_NORMAL, audio.mode)
        }
    }

    /**
     * On the Telo, an individual call to unit12 (accepted, ended with Back) and then bob's
     * full-duplex call: bob's call rings, the call key accepts it, it goes active, bob's hang-up closes
     * its screen, and the Telo PTT key then gives bob alice's floor.
     */
    @Test
    fun aFullDuplexCallAfterAnIndividualCallEndsAndLeavesThePttKeyTalking() {
        withBobOnTheTelo { bob, notify, callScreen ->
            val screen = Robolectric.buildActivity(Telo300KMainActivity::class.java, GlobalContext.get().get<MainScreenProvider>().createMainIntent(started.app)).setup().get()
            StandInPeer(PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt(), "unit12", "unit12-pass").use { unit12 ->
                started.idleUntil { started.container.userManager.getUserById(4)?.online == true }
                val individual = callUnit12(screen, unit12)
                accepted(individual, unit12)
                individual.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                unit12.await(MessageType.CallEnd) { true }
            }
            bobHangsUpAndThePttKeyTalks(bob, notify, bobsCallActive(bob, notify, callScreen))
        }
    }

    /** The main screen's keypad finds unit12 in the user search, whose call key calls him: he gets the call request, the Telo call screen shows him. */
    private fun callUnit12(screen: Telo300KMainActivity, unit12: StandInPeer): TeloCallActivity {
        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1))
        val next = shadowOf(started.app).nextStartedActivity!!
        assertEquals(Telo300KSearchActivity::class.java.name, next.component!!.className)
        val search = Robolectric.buildActivity(Telo300KSearchActivity::class.java, next).setup().get()
        search.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2))
        assertEquals(search.getString(R.string.telo_search_input, "12"), search.findViewById<TextView>(R.id.textView_binaryScreen_firstLine)!!.text.toString())
        val name = search.findViewById<TextView>(R.id.textView_binaryScreen_secondLine)!!
        started.idleUntil { name.text.toString() == "unit12" }

        search.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        val request = NorvivexProto.CallReq.parseFrom(unit12.await(MessageType.CallReq) { true })
        assertEquals(started.container.userManager.getCurrentUser().accountType, request.callingSession)
        var call: Intent? = null
        started.idleUntil { shadowOf(started.app).nextStartedActivity?.takeIf { it.component?.className == TeloCallActivity::class.java.name }?.also { call = it } != null }
        val callScreen = Robolectric.buildActivity(TeloCallActivity::class.java, call!!).setup().get()
        assertEquals("unit12", callScreen.findViewById<TextView>(R.id.textView_binaryScreen_secondLine)!!.text.toString())
        assertEquals(callScreen.getString(R.string.telo_call_outgoing), callScreen.findViewById<TextView>(R.id.textView_binaryScreen_firstLine)!!.text.toString())
        return callScreen
    }

    /** unit12 accepts: the Telo call screen shows the call active, and no phone-style call screen opens over it. */
    private fun accepted(callScreen: TeloCallActivity, unit12: StandInPeer) {
        unit12.send(MessageType.CallRes, NorvivexProto.CallRes.newBuilder().setResult(NorvivexProto.CallRes.Result.accept).build())
        val state = callScreen.findViewById<TextView>(R.id.textView_binaryScreen_firstLine)!!
        started.idleUntil { state.text.toString() == callScreen.getString(R.string.telo_individual_call_active) }
        assertEquals(callScreen.getString(R.string.telo_individual_call_active), state.text.toString())
        // the Telo keeps its own call screen: no phone-style call screen opens over it
        val opened = generateSequence { shadowOf(started.app).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(opened.toString(), BrideVelActivity::class.java.name in opened)
    }

    /**
     * bob hangs up and his app goes back to Root (alice alone in the call's channel ends it too): the call
     * screen closes, alice's app takes her back to Root, and the Telo PTT key talks again: bob gets alice's floor.
     */
    private fun bobHangsUpAndThePttKeyTalks(bob: StandInPeer, notify: (String) -> Unit, active: FdxCallScreen) {
        val users = started.container.userManager
        notify("FDX_NORVIVEX_CALL_STOP")
        bob.send(MessageType.UserState, NorvivexProto.UserState.newBuilder().setChannelId(0).build())
        bob.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.userId == 2 && u.channelId == 0 } }
        started.idleUntil { active.isFinishing }
        assertTrue("the call screen closes at bob's hang-up", active.isFinishing)
        started.idleUntil { users.getCurrentUser().currentChannel?.channelId == 0 }
        started.app.sendBroadcast(Intent("android.intent.action.PTT.down"))
        assertEquals(users.getCurrentUser().accountType, NorvivexProto.PttUpdate.parseFrom(bob.await(MessageType.PttUpdate) {
            NorvivexProto.PttUpdate.parseFrom(it).grantedSession != 0
        }).grantedSession)
    }

    /** alice logged in on a Telo with the FDX call feature and its main screen up, bob online as the second client. */
    private fun withBobOnTheTelo(run: (StandInPeer, (String) -> Unit, (app.fenbetec.CallState) -> FdxCallScreen) -> Unit) {
        ShadowBuild.setModel("TELO_TE300K")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        started.server!!.setUserConfig("alice", "ufdx", "1")
        val features = started.container.featureManager
        started.idleUntil { runCatching { features.getFeature(app.dispatch3.FdxCallFeature::class.java).interactor }.isSuccess }
        Robolectric.buildActivity(Telo300KMainActivity::class.java, GlobalContext.get().get<MainScreenProvider>().createMainIntent(started.app)).setup()
        StandInPeer(PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt(), "bob", "bob-pass").use { bob ->
            started.idleUntil { started.container.userManager.getUserById(2) != null }
            fun notify(type: String) { bob.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType(type).addUserId(1).build()) }
            // the first call screen started for the given state (the ringing call may be announced again)
            fun callScreen(state: app.fenbetec.CallState): FdxCallScreen {
                var call: Intent? = null
                started.idleUntil { shadowOf(started.app).nextStartedActivity?.takeIf { it.component?.className == FdxCallScreen::class.java.name && it.getIntExtra("call_type", -1) == state.ordinal }?.also { call = it } != null }
                return Robolectric.buildActivity(FdxCallScreen::class.java, call!!).setup().get()
            }
            run(bob, ::notify, ::callScreen)
        }
    }

    private fun FdxCallScreen.state() = findViewById<TextView>(R.id.textView_binaryScreen_firstLine)!!.text.toString()

    /** bob's FDX call rings on the Telo call screen, its call key accepts it, and it goes active once bob's app moves both into the call's channel. */
    private fun bobsCallActive(bob: StandInPeer, notify: (String) -> Unit, callScreen: (app.fenbetec.CallState) -> FdxCallScreen): FdxCallScreen {
        val users = started.container.userManager
        notify("FDX_NORVIVEX_INCOMING_CALL")
        notify("FDX_NORVIVEX_CALL_PING")
        val ringing = callScreen(app.fenbetec.CallState.INCOMING)
        assertEquals(ringing.getString(R.string.telo_call_incoming), ringing.state())
        ringing.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        bob.await(MessageType.Notification) { NorvivexProto.Notification.parseFrom(it).type == "FDX_NORVIVEX_CALL_START" }
        // bob's app opens the call's channel and moves both in: the call is active
        val name = "fdx call #" + System.currentTimeMillis()
        bob.opensCallChannel(name, com.norvivex.flex.service.model.DynamicCall(listOf(2, 1), name.substring(10), name, 0, 0, 2, 0), users.getCurrentUser().accountType)
        notify("FDX_NORVIVEX_CALL_PING")
        val active = callScreen(app.fenbetec.CallState.ACTIVE)
        assertEquals(active.getString(R.string.telo_fdx_call_active), active.state())
        return active
    }
}
