package com.norvivex.flex.service.hardware.telo.telo300.ui

import android.content.Intent
import androidx.preference.PreferenceManager
import app.connect.MessageType
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.service.hardware.telo.telo300.ui.individual_call.Telo300KCallActivity as TeloCallActivity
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

/** Job 15: on a Telo TE300K the main screen is the device's own 128x64 screen, and its keypad types into the channel API. */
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

    /** Job 15: while the device's PTT key holds the floor, the screen's third line names the talker. */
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
     * Job 15: the lines start blank; a digit typed on the keypad opens the user search with it, and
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
            fun call(): TeloCallActivity {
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

            fun accepted(callScreen: TeloCallActivity) {
                unit12.send(MessageType.CallRes, NorvivexProto.CallRes.newBuilder().setResult(NorvivexProto.CallRes.Result.accept).build())
                val state = callScreen.findViewById<TextView>(R.id.textView_binaryScreen_firstLine)!!
                started.idleUntil { state.text.toString() == callScreen.getString(R.string.telo_individual_call_active) }
                assertEquals(callScreen.getString(R.string.telo_individual_call_active), state.text.toString())
                // the Telo keeps its own call screen: no phone-style call screen opens over it
                val opened = generateSequence { shadowOf(started.app).nextStartedActivity }.map { it.component?.className }.toList()
                assertFalse(opened.toString(), BrideVelActivity::class.java.name in opened)
            }

            val first = call()
            accepted(first)
            first.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            unit12.await(MessageType.CallEnd) { true }
            // the next call goes out; unit12's hang-up closes its screen
            val second = call()
            accepted(second)
            unit12.send(MessageType.CallEnd, NorvivexProto.CallEnd.getDefaultInstance())
            started.idleUntil { second.isFinishing }
            assertTrue(second.isFinishing)
        }
    }

    /** Job 15: an individual call from bob rings on the Telo call screen, whose call key answers bob. */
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
}
