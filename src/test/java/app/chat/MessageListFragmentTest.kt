package app.chat

import android.os.Looper
import app.connection3.ConnectionInfo
import app.store.MessageRepository
import com.norvivex.flex.app.main.FlexApplication
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 57: texts sent to a channel and to a user reach the server, and the server's copies show each in its own conversation only. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class MessageListFragmentTest {
    @get:Rule val started = StartedApp()

    @Test
    fun sentTextsComeBackIntoTheirOwnConversations() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val koin = GlobalContext.get()
        // The conversations as MessageListFragment takes them: (actorId, channelId), -1 unset.
        val channel = koin.get<MessageListViewModel> { parametersOf(-1, 1) }
        val withBob = koin.get<MessageListViewModel> { parametersOf(2, -1) }
        val messages = koin.get<MessageRepository>()
        // The sends of MessageManager (sendChannelMessage, sendUserMessage) go by these names.
        messages.sendTo("Gate 3 is open", 1)
        messages.updateState("Meet at gate 3", 2, false)
        started.idleUntil { channel.messagesLiveData.value.orEmpty().isNotEmpty() && withBob.messagesLiveData.value.orEmpty().isNotEmpty() }

        assertEquals(listOf("Gate 3 is open"), channel.messagesLiveData.value.orEmpty().map { it.text })
        assertEquals(listOf("Meet at gate 3"), withBob.messagesLiveData.value.orEmpty().map { it.text })
        assertEquals(true, withBob.messagesLiveData.value!!.single().own)
    }
}
