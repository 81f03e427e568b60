package app.gps

import android.app.Activity
import android.os.Looper
import app.callbacks.ChatFeature
import app.chat.MessageListFragment
import app.chat.ChatMessage
import app.chat.MessageListViewModel
import app.connection3.ConnectionInfo
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageDto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.ptt100.R
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import statusmessages.StatusMessageStore

/** A predefined status message sent in a channel conversation reaches the server and comes back into it as a status message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ChatViewModelTest {
    @get:Rule val started = StartedApp()

    @Test
    fun sentStatusMessageComesBackAsStatus() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val koin = GlobalContext.get()
        // The status messages as the REST gateway serves them (stubs/data.json, api/status_messages).
        koin.get<StatusMessageStore>().replaceStatusMessages(listOf(
            StatusMessageDto(1, 1, 1u, "On my way", 10u, "#2E7D32", "On my way", null, 0u),
            StatusMessageDto(2, 1, 2u, "Need help", 20u, "#C62828", "Need help", null, 0u)))
        val conversation = koin.get<MessageListViewModel> { parametersOf(-1, 1) }
        val compose = koin.get<ChatViewModel> { parametersOf(-1, 1) }

        // The status message's send is named deleteMessage in the code (SendStatusMessageUseCase).
        compose.deleteMessage(2)
        val end = System.currentTimeMillis() + 5_000
        while (conversation.messagesLiveData.value.isNullOrEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val shown = conversation.messagesLiveData.value.orEmpty()
        assertEquals(listOf("Need help"), shown.map { it.text })
        assertEquals(ChatMessage.Status::class.java, shown.single().javaClass)
    }

    /** A USB camera video cancelled in the camera screen comes back with no data, as Android returns it: the conversation stays, nothing is sent. */
    @Test
    fun cancelledUsbCameraVideoKeepsTheConversation() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        // The conversation of channel 1 (chat id channelId * 2 + 1), opened as the chat list's tap opens it.
        started.container.featureManager.getFeature(ChatFeature::class.java)!!.openChat(3)
        val intent = generateSequence { shadowOf(started.app).nextStartedActivity }.first { it.component?.className == MainDrawerActivity::class.java.name }
        val screen = Robolectric.buildActivity(MainDrawerActivity::class.java, intent).setup().get()
        val conversation = { screen.supportFragmentManager.findFragmentById(R.id.frmContent) as? MessageListFragment }
        started.idleUntil { conversation()?.view != null }
        val compose = conversation()!!.childFragmentManager.fragments.filterIsInstance<MessageComposeFragment>().single()

        compose.getViewModel().openUsbCamera(screen, isPhoto = false)
        val camera = shadowOf(screen).nextStartedActivityForResult
        assertEquals(12534, camera.requestCode)
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_CANCELED, null)
        started.idleUntil(1_000) { false }
        assertFalse(screen.isFinishing)
        assertTrue(conversation()?.isVisible == true)
        assertEquals(emptyList<String>(), conversation()!!.getAdapter()?.currentList.orEmpty().map { it.text })
    }
}
