package app.renrarex

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.preference.PreferenceManager
import app.channel3.ChannelListFragment
import app.chat.MessageListFragment
import app.connect.MessageType
import app.connection3.ConnectionInfo
import app.features3.FeatureManager
import app.ralbevex.RalbeVexModel
import chatlist.ChatListFragment
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.ptt100.R
import emergency2.EmergencyManager
import di.RenraRexInteractor
import host.StandInPeer
import host.StartedApp
import host.mainScreen
import host.settle
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * With the hot buttons on (the default) and the app's own settings allowed (alice's
 * allow_stngs), the main screen puts the hot-button screen into its hot-button frame, laid out
 * as the hot buttons feature gives it for the screen shown, with its emergency button shown (its
 * setting is on by default); a long press on it, for a crisis team member, says that no emergency
 * channel is there, and once bob has raised one, offers it and joins it. A conversation leaves room
 * for the emergency button while alice has the emergency feature; a hot button shows its icon and
 * hint and runs its action on a tap.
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

    /**
     * alice has the emergency feature (allow_em), so the conversation she opens leaves room for the
     * emergency hot button: its list has the 72dp right margin; once the server takes the emergency
     * feature away from her, the list goes back to the 16dp margin, whatever other features the
     * server's change turns on again.
     */
    @Test
    fun conversationLeavesRoomForTheEmergencyButtonOnlyWithTheEmergencyFeature() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            bob.send(MessageType.TAMessage, NorvivexProto.TAMessage.newBuilder().setUserId(1).setRequest(true).setText("Meet at gate 3").build())
            Thread.sleep(300)
            val screen = started.mainScreen().get()
            screen.tapDrawerItem(R.string.feature_chat_title)
            val chats = { screen.supportFragmentManager.fragments.filterIsInstance<ChatListFragment>().singleOrNull()?.getViewModel()?.chatsLiveData?.value.orEmpty() }
            started.idleUntil { chats().any { it.chatId == 4 } }
            val list = screen.supportFragmentManager.fragments.filterIsInstance<ChatListFragment>().single().requireView() as RecyclerView
            list.measure(0, 0); list.layout(0, 0, 480, 800)
            list.getChildAt(chats().indexOfFirst { it.chatId == 4 }).performClick()

            val opened = Robolectric.buildActivity(MainDrawerActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
            val conversation = { opened.supportFragmentManager.fragments.filterIsInstance<MessageListFragment>().singleOrNull() }
            started.idleUntil { conversation()?.getAdapter()?.currentList.orEmpty().isNotEmpty() }
            val messages = conversation()!!.requireView().requireViewById<RecyclerView>(R.id.recyclerView_messageList_list)
            val margin = { (messages.layoutParams as RelativeLayout.LayoutParams).rightMargin }
            val padded = (72 * opened.resources.displayMetrics.density + 0.5f).toInt()
            started.idleUntil { margin() == padded }

            val features = started.container.getComponent(FeatureManager::class.java).featureContainer
            started.server!!.setUserConfig("alice", "allow_em", "0")
            started.idleUntil { features.getContainer(EmergencyManager::class.java)?.enabled != true }
            opened.settle()
            assertEquals(false, features.getContainer(EmergencyManager::class.java)?.enabled ?: false)
            assertEquals((16 * opened.resources.displayMetrics.density + 0.5f).toInt(), margin())
        }
    }

    /**
     * A hot button given to the hot-button screen, as the hot buttons feature's button stream gives
     * it (setButtons), shows its icon and hint, and a tap on it runs its action.
     */
    @Test
    fun hotButtonShowsItsIconAndHintAndRunsItsAction() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val main = started.mainScreen().get()
        started.idleUntil { main.supportFragmentManager.findFragmentById(R.id.frmRenraRex) is RenraRexFragment }
        val hotButtons = main.supportFragmentManager.findFragmentById(R.id.frmRenraRex) as RenraRexFragment
        var tapped = false
        hotButtons.setButtons(listOf(RalbeVexModel(R.drawable.ic_gr_start, R.string.t_no_emergency_channels_available) { tapped = true }))
        fun recyclerIn(view: View): RecyclerView? = view as? RecyclerView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { recyclerIn(group.getChildAt(it)) } }
        val buttons = recyclerIn(hotButtons.requireView())!!
        buttons.measure(0, 0); buttons.layout(0, 0, 480, 800)
        val button = buttons.getChildAt(0).requireViewById<ImageView>(R.id.ralbeVexImageView)
        assertEquals(main.getString(R.string.t_no_emergency_channels_available), button.contentDescription)
        assertNotNull(button.drawable)
        button.performClick()
        assertTrue(tapped)
    }
}
