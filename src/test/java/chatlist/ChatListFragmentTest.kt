package chatlist

import android.os.Looper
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

/** Job 56: the chat list, opened from its drawer item, lists the conversations the server holds (a channel's, a user's), each with its last message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ChatListFragmentTest {
    @get:Rule val started = StartedApp()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun listsTheServersConversationsWithTheirLastMessage() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val messages = GlobalContext.get().get<MessageRepository>()
        messages.sendTo("Gate 3 is open", 2)
        messages.sendTo("Gate 3 is closed", 2)
        messages.updateState("Meet at gate 3", 2, false)
        Thread.sleep(300)
        val screen = Robolectric.buildActivity(MainDrawerActivity::class.java).setup().get()
        screen.showItem(started.container.featureManager.getFeature(ChatFeature::class.java).getDefaultItem()!!, true)
        val chats = { screen.supportFragmentManager.fragments.filterIsInstance<ChatListFragment>().singleOrNull()?.getViewModel()?.chatsLiveData?.value.orEmpty() }
        idleUntil { chats().size == 2 }

        // Chat ids: a user's is userId * 2, a channel's channelId * 2 + 1.
        assertEquals(mapOf(5 to "Gate 3 is closed", 4 to "Meet at gate 3"), chats().associate { it.chatId to it.message!!.text })
        val security = chats().single { it.chatId == 5 }
        assertEquals("Security", security.getTitle(screen.resources, started.container.userManager, started.container.channelManager))
    }
}
