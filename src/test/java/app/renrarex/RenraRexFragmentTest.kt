package app.renrarex

import android.app.AlertDialog
import android.view.View
import androidx.preference.PreferenceManager
import app.channel3.ChannelListFragment
import app.connect.MessageType
import app.connection3.ConnectionInfo
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import di.RenraRexInteractor
import host.StandInPeer
import host.StartedApp
import host.mainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * With the hot buttons on (the default) and the app's own settings allowed (alice's
 * allow_stngs), the main screen puts the hot-button screen into its hot-button frame, laid out
 * as the hot buttons feature gives it for the screen shown, with its emergency button shown (its
 * setting is on by default); a long press on it, for a crisis team member, says that no emergency
 * channel is there, and once bob has raised one, offers it and joins it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class RenraRexFragmentTest {
    @get:Rule val started = StartedApp()

    @Test
    fun mainScreenShowsTheHotButtons() {
        started.loginSettings()
        started.server!!.setUserConfig("alice", "crisis_team_member", "1")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val main = started.mainScreen().get()
        started.idleUntil { main.supportFragmentManager.findFragmentById(R.id.frmRenraRex) is RenraRexFragment }
        val hotButtons = main.supportFragmentManager.findFragmentById(R.id.frmRenraRex) as RenraRexFragment
        assertTrue(hotButtons.isResumed)
        // the channel list, shown first, has its hot buttons at the bottom with no padding
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.frmContent) is ChannelListFragment)
        assertEquals(RenraRexInteractor.ButtonLayout.BOTTOM_NO_PADDING, RenraRexFragment.argsParser.parseDisplayPosition(hotButtons.arguments))
        val emergency = hotButtons.requireView().requireViewById<View>(R.id.hotEmergencyButton)
        started.idleUntil { emergency.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, emergency.visibility)

        val none = main.getString(R.string.t_no_emergency_channels_available)
        emergency.performLongClick()
        started.idleUntil { ShadowToast.showedToast(none) }
        assertTrue(ShadowToast.showedToast(none))

        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            // bob raises an emergency (a call request to no session): the server opens his emergency channel
            bob.send(MessageType.CallReq, NorvivexProto.CallReq.newBuilder().build())
            val channels = started.container.channelManager
            fun bobsChannel() = channels.getChannels()?.firstOrNull { it.name == "Emergency bob" }
            started.idleUntil { bobsChannel() != null }
            emergency.performLongClick()
            started.idleUntil { ShadowDialog.getLatestDialog() != null }
            val menu = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            assertEquals(listOf("Emergency bob"), (0 until menu.adapter.count).map { menu.adapter.getItem(it).toString() })
            menu.performItemClick(null, 0, 0)
            // the server moves alice into bob's emergency channel and tells him
            bob.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.name == "alice" && u.channelId == bobsChannel()!!.channelId } }
            started.idleUntil { channels.getCurrentChannel() == bobsChannel() }
            assertEquals("Emergency bob", channels.getCurrentChannel().name)
        }
    }
}
