package app.chat

import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.connect.MessageType
import app.connection3.ConnectionInfo
import app.store.MessageRepository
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
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** An own message, tapped and deleted by its action, leaves the conversation and, once the undo time is over, the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ActionProviderTest {
    @get:Rule val started = StartedApp()

    @Test
    fun deletedMessageIsGoneHereAndOnTheServer() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val messages = GlobalContext.get().get<MessageRepository>()
        messages.sendChannelMessage("Gate 3 is open", 2)
        messages.sendChannelMessage("Gate 3 is closed", 2)
        Thread.sleep(300)
        val screen = started.mainScreen().get()
        screen.tapDrawerItem(R.string.feature_chat_title)
        val chats = { screen.supportFragmentManager.fragments.filterIsInstance<ChatListFragment>().singleOrNull()?.getViewModel()?.chatsLiveData?.value.orEmpty() }
        // Security's conversation: a channel's chat id is channelId * 2 + 1.
        started.idleUntil { chats().any { it.chatId == 5 } }
        val chatList = screen.supportFragmentManager.fragments.filterIsInstance<ChatListFragment>().single().requireView() as RecyclerView
        // the rows are the adapter's own list, which the fragment fills as it observes the chats
        val listed = (chatList.adapter as chatlist.ChatListAdapter).items
        started.idleUntil { listed.any { it.chatId == 5 } }
        chatList.measure(0, 0); chatList.layout(0, 0, 480, 800)
        chatList.getChildAt(listed.indexOfFirst { it.chatId == 5 }).performClick()

        val opened = Robolectric.buildActivity(MainDrawerActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
        val conversation = { opened.supportFragmentManager.fragments.filterIsInstance<MessageListFragment>().single() }
        val shown = { conversation().getAdapter().currentList.map { it.text } }
        started.idleUntil { shown().size == 2 }
        val rows = conversation().binding!!.messageList
        rows.measure(0, 0); rows.layout(0, 0, 480, 800)
        (rows.findViewHolderForAdapterPosition(shown().indexOf("Gate 3 is open")) as MessageViewHolder).getContentLayoutView().performClick()
        val controller = conversation().actionMenu!!
        started.idleUntil { controller.actionMode != null }
        val mode = controller.actionMode!!
        val delete = (0 until mode.menu.size()).map { mode.menu.getItem(it) }.single { it.itemId == R.string.message_list_delete }
        controller.onActionItemClicked(mode, delete)
        started.idleUntil { shown().size == 1 }
        assertEquals(listOf("Gate 3 is closed"), shown())

        // The undo bar's 7 s pass, then the server holds only the other message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        Thread.sleep(300)
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            bob.send(MessageType.TAMessageReq, NorvivexProto.TAMessageReq.newBuilder().setChannelId(2).build())
            val list = NorvivexProto.TAMessageList.parseFrom(bob.await(MessageType.TAMessageList) { true })
            assertEquals(listOf("Gate 3 is closed"), list.messageList.map { it.text })
        }
    }
}
