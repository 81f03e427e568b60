package chatlist

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.chat.MessageListFragment
import app.callbacks.ChatFeature
import app.connection3.ConnectionInfo
import app.store.MessageRepository
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The chat list, opened from its drawer item, lists the conversations the server holds (a channel's, a user's), each with its last message; a tap opens one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ChatListFragmentTest {
    @get:Rule val started = StartedApp()

    @Test
    fun listsTheServersConversationsWithTheirLastMessage() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val messages = GlobalContext.get().get<MessageRepository>()
        messages.sendChannelMessage("Gate 3 is open", 2)
        messages.sendChannelMessage("Gate 3 is closed", 2)
        messages.sendUserMessage("Meet at gate 3", 2, false)
        Thread.sleep(300)
        val screen = Robolectric.buildActivity(MainDrawerActivity::class.java).setup().get()
        screen.showItem(started.container.featureManager.getFeature(ChatFeature::class.java).getDefaultItem()!!, true)
        val chats = { screen.supportFragmentManager.fragments.filterIsInstance<ChatListFragment>().singleOrNull()?.getViewModel()?.chatsLiveData?.value.orEmpty() }
        started.idleUntil { chats().size == 2 }

        // Chat ids: a user's is userId * 2, a channel's channelId * 2 + 1.
        assertEquals(mapOf(5 to "Gate 3 is closed", 4 to "Meet at gate 3"), chats().associate { it.chatId to it.message!!.text })
        val security = chats().single { it.chatId == 5 }
        assertEquals("Security", security.getTitle(screen.resources, started.container.userManager, started.container.channelManager))

        // A tap on its row opens the conversation on the main screen (ChatFeature.openChat).
        val list = screen.supportFragmentManager.fragments.filterIsInstance<ChatListFragment>().single().requireView() as RecyclerView
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        list.getChildAt(chats().indexOf(security)).performClick()
        val opened = Robolectric.buildActivity(MainDrawerActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
        started.idleUntil { opened.supportFragmentManager.fragments.any { it is MessageListFragment } }
        val conversation = opened.supportFragmentManager.fragments.filterIsInstance<MessageListFragment>().single().getViewModel()
        started.idleUntil { conversation.messagesLiveData.value.orEmpty().size == 2 }
        assertEquals(2, conversation.channelId)
        assertEquals(listOf("Gate 3 is open", "Gate 3 is closed"), conversation.messagesLiveData.value.orEmpty().map { it.text })
    }
}
