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

/** Job 58: a deleted own message leaves the conversation and, once the undo time is over, the server's copy of it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ActionProviderTest {
    @get:Rule val started = StartedApp()

    @Test
    fun deletedMessageIsGoneHereAndOnTheServer() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val koin = GlobalContext.get()
        val conversation = koin.get<MessageListViewModel> { parametersOf(-1, 1) }
        val messages = koin.get<MessageRepository>()
        messages.sendTo("Gate 3 is open", 1)
        messages.sendTo("Gate 3 is closed", 1)
        started.idleUntil { conversation.messagesLiveData.value.orEmpty().size == 2 }

        // The row selected (a tap), then the delete action and the snackbar's timeout.
        val rows = conversation.messagesLiveData.value!!
        conversation.messagesLiveData.value = listOf(rows[0].withSelected(true), rows[1])
        conversation.deleteSelected(false)
        conversation.confirmDeletion { }
        started.idleUntil { conversation.messagesLiveData.value.orEmpty().size == 1 }
        assertEquals(listOf("Gate 3 is closed"), conversation.messagesLiveData.value.orEmpty().map { it.text })

        Thread.sleep(300)
        val reopened = koin.get<MessageListViewModel> { parametersOf(-1, 1) }
        started.idleUntil { reopened.messagesLiveData.value != null }
        assertEquals(listOf("Gate 3 is closed"), reopened.messagesLiveData.value.orEmpty().map { it.text })
    }
}
