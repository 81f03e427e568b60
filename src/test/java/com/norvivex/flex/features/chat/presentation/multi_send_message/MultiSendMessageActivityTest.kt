package com.norvivex.flex.features.chat.presentation.multi_send_message

import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.MultiAutoCompleteTextView
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.connect.MessageType
import app.connection3.ConnectionInfo
import androidx.appcompat.widget.Toolbar
import app.channel3.ChannelListFragment
import app.multisend.MessageAdapter
import app.multisend.MultiSendFragment
import app.multisend.SelectReceiversFragment
import app.selection2.NameHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StandInPeer
import host.StartedApp
import host.mainScreen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * alice opens the multi-send screen from her channel list's menu ("Select receivers"), ticks
 * bob, Operations and Security and sends: bob gets one direct message, each channel one group
 * message. (The channel list hides that menu item, ChannelListFragment.kt:205-208, and nothing else
 * opens the screen's receiver selection, so the test chooses the item through the screen's menu
 * dispatch as a tap on it would.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class MultiSendMessageActivityTest {
    @get:Rule val started = StartedApp()

    private fun rows(list: RecyclerView) = list.run { measure(0, 0); layout(0, 0, 480, 4000); (0 until childCount).map { getChildAt(it) } }

    @Test
    fun tickedUsersAndChannelsGetOneMessageEach() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            bob.await(MessageType.TAMessageList) { true } // the list of chats his login's sync ends with
            started.idleUntil { started.container.userManager.getUserById(2)?.online == true }
            val main = started.mainScreen().get()
            started.idleUntil { main.supportFragmentManager.findFragmentById(R.id.frmContent) is ChannelListFragment }
            shadowOf(main).clickMenuItem(R.id.actionSelectReceivers)
            val opened = generateSequence { shadowOf(started.app).nextStartedActivity }.first { it.component?.className == MultiSendMessageActivity::class.java.name }
            val activity = Robolectric.buildActivity(MultiSendMessageActivity::class.java, opened).setup().get()
            val selection = activity.supportFragmentManager.findFragmentByTag(SelectReceiversFragment.TAG)!!.requireView()
            val list = selection.requireViewById<RecyclerView>(R.id.recyclerView_selectReceivers_items)
            fun box(name: String) = rows(list).mapNotNull { it.findViewById<CheckBox>(R.id.checkBox_multiSelect_select) }.singleOrNull { it.text == name }
            started.idleUntil { listOf("bob", "Operations", "Security").all { box(it) != null } }
            listOf("bob", "Operations", "Security").forEach { box(it)!!.performClick() }
            selection.requireViewById<Toolbar>(R.id.toolbar_selectReceivers).menu.performIdentifierAction(R.id.actionMultiSendMessage, 0)
            started.idleUntil { activity.supportFragmentManager.findFragmentByTag(MultiSendFragment.TAG)?.view != null }
            val screen = activity.supportFragmentManager.findFragmentByTag(MultiSendFragment.TAG)!!.requireView()
            screen.requireViewById<MultiAutoCompleteTextView>(R.id.multiAutoCompleteTextView_multiSendMessage_newMessage).setText("Site closes at 17:00 today")
            screen.requireViewById<ImageButton>(R.id.imageButton_multiSendMessage_sendMessage).performClick()

            // What the server holds: bob's conversation with alice, and each channel's.
            fun held(request: NorvivexProto.TAMessageReq.Builder): List<NorvivexProto.TAMessage> {
                bob.send(MessageType.TAMessageReq, request.build())
                return NorvivexProto.TAMessageList.parseFrom(bob.await(MessageType.TAMessageList) { true }).messageList.filter { it.text == "Site closes at 17:00 today" }
            }
            started.idleUntil { held(NorvivexProto.TAMessageReq.newBuilder().setChannelId(2)).isNotEmpty() }
            assertEquals(listOf(2), held(NorvivexProto.TAMessageReq.newBuilder().setUserId(1)).map { it.userId })
            assertEquals(1, held(NorvivexProto.TAMessageReq.newBuilder().setChannelId(1)).size)
            assertEquals(1, held(NorvivexProto.TAMessageReq.newBuilder().setChannelId(2)).size)
        }
    }

    /** A sent message's row shows the time it was sent, not the time the row is drawn. */
    @Test
    fun aSentMessageKeepsItsSendTime() {
        val adapter = MessageAdapter()
        val list = RecyclerView(started.app).apply { layoutManager = LinearLayoutManager(started.app); this.adapter = adapter }
        val sentAt = System.currentTimeMillis() - 2 * 3_600_000L
        adapter.items = listOf(NameHolder("Site closes at 17:00 today", sentAt))
        assertEquals(SimpleDateFormat("HH:mm - dd.MM.yy", Locale.US).format(Date(sentAt)),
            rows(list).single().requireViewById<TextView>(R.id.textView_message_createdAt).text.toString())
    }
}
