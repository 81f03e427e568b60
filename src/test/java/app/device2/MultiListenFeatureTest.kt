package app.device2

import android.content.Intent
import androidx.preference.PreferenceManager
import app.connection3.ConnectionInfo
import host.StandInPeer
import app.connect.MessageType
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StartedApp
import host.chooseChannelAction
import host.mainScreen
import listening2.ListeningMode
import listening2.ListeningStore
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Listening to a further group from the channel context menu and from the API broadcast; the server then passes that group's talk on to the user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class MultiListenFeatureTest {
    @get:Rule val started = StartedApp()

    /** With the user right a_mtlstn, a long press on Security in the home channel list and its "listen" action make the user listen to it; the API broadcast stops that. */
    @Test
    fun channelMenuAndApiToggleListening() {
        started.loginSettings()
        started.server!!.setUserConfig("alice", "a_mtlstn", "1")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val screen = started.mainScreen().get()
        fun feature() = runCatching { started.container.featureManager.getFeature(MultiListenFeature::class.java) }.getOrNull()
        val tapped = feature()
        started.chooseChannelAction(screen, "Security", R.string.feature_multilisten_toggle)
        val store = GlobalContext.get().get<ListeningStore>()
        // The server's answer (alice's state with her config) restarts the app's features, which read the store again; the
        // partner app's broadcast comes after that, not within the same milliseconds as on this machine's stand-in.
        started.idleUntil { store.getState(2) == ListeningMode.LISTENING && feature().let { it != null && it !== tapped } }
        assertEquals(ListeningMode.LISTENING, store.getState(2))

        started.app.sendBroadcast(Intent("com.norvivex.api.listengroup").putExtra("id", 2).putExtra("listen", false))
        // the store writes on the io scheduler, and the main looper may have more to run meanwhile
        started.idleUntil { store.getState(2) == ListeningMode.NONE }
        assertEquals(ListeningMode.NONE, store.getState(2))
    }

    @Test
    fun talkOnAListenedGroupReachesTheUser() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        // an operator allows alice multi-listen while she is logged in
        started.server!!.setUserConfig("alice", "a_mtlstn", "1")
        val features = started.container.featureManager
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            started.idleUntil { started.container.userManager.getUserById(2) != null }
            val security = started.container.channelManager.getChannelById(2)!!
            // the feature is enabled on a worker thread as the config comes in
            fun items() = runCatching { features.getFeature(MultiListenFeature::class.java).getItemsFor(security) }.getOrNull()
            started.idleUntil { items() != null }
            val tapped = features.getFeature(MultiListenFeature::class.java)
            items()!!.single().performAction(started.app)
            // the server has alice listening to Security
            bob.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.userId == 1 && 2L in u.listeningChannelsList } }
            // its answer (her state with her config) restarts her app's features; bob talks after that, as in channelMenuAndApiToggleListening
            started.idleUntil { runCatching { features.getFeature(MultiListenFeature::class.java) }.getOrNull().let { it != null && it !== tapped } }

            // bob talks on Security, where alice is not
            bob.send(MessageType.UserState, NorvivexProto.UserState.newBuilder().setChannelId(2).build())
            bob.send(MessageType.PttRequest, NorvivexProto.PttRequest.newBuilder().setStart(true).build())
            started.idleUntil { started.container.pttManager.grantedUser?.name == "bob" }
            assertEquals("bob", started.container.pttManager.grantedUser?.name)
        }
    }
}
