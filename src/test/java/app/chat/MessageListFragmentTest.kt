package app.chat

import android.widget.EditText
import android.widget.ImageButton
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.connect.MessageType
import app.connection3.ConnectionInfo
import app.gps.MessageComposeFragment
import chatlist.ChatListFragment
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.ptt100.R
import host.StandInPeer
import host.StartedApp
import host.mainScreen
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** bob's message shows in the conversation opened from the chat list, and the reply typed there reaches bob. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class MessageListFragmentTest {
    @get:Rule val started = StartedApp()

    @Test
    fun openedConversationShowsBobsMessageAndSendsTheReply() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            bob.send(MessageType.TAMessage, NorvivexProto.TAMessage.newBuilder().setUserId(1).setRequest(true).setText("Meet at gate 3").build())
            Thread.sleep(300)
            val screen = started.mainScreen().get()
            screen.tapDrawerItem(R.string.feature_chat_title)
            val chats = { screen.supportFragmentManager.fragments.filterIsInstance<ChatListFragment>().singleOrNull()?.getViewModel()?.chatsLiveData?.value.orEmpty() }
            // bob's conversation: a user's chat id is userId * 2.
            started.idleUntil { chats().any { it.chatId == 4 } }
            val list = screen.supportFragmentManager.fragments.filterIsInstance<ChatListFragment>().single().requireView() as RecyclerView
            list.measure(0, 0); list.layout(0, 0, 480, 800)
            list.getChildAt(chats().indexOfFirst { it.chatId == 4 }).performClick()

            val opened = Robolectric.buildActivity(MainDrawerActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
            val conversation = { opened.supportFragmentManager.fragments.filterIsInstance<MessageListFragment>().singleOrNull() }
            val shown = { conversation()?.getAdapter()?.currentList.orEmpty().map { it.text } }
            started.idleUntil { shown().isNotEmpty() }
            assertEquals(listOf("Meet at gate 3"), shown())

            val compose = conversation()!!.childFragmentManager.fragments.filterIsInstance<MessageComposeFragment>().single().requireView()
            compose.requireViewById<EditText>(R.id.etMessage).setText("On my way")
            compose.requireViewById<ImageButton>(R.id.btnSendMessage).performClick()
            val received = NorvivexProto.TAMessage.parseFrom(bob.await(MessageType.TAMessage) { NorvivexProto.TAMessage.parseFrom(it).text == "On my way" })
            assertEquals(1, received.senderId)
            assertEquals("", compose.requireViewById<EditText>(R.id.etMessage).text.toString())
        }
    }
}
