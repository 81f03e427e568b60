package app.dispatch2

import app.connection3.ConnectionInfo
import host.chooseChannelAction
import host.mainScreen
import host.settle
import app.connect.MessageType
import app.features3.FeatureRefreshConsumer
import app.users2.UserManager
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import host.received
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Muting and unmuting a channel or a user from its context menu. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class MuteActionProviderTest {
    @get:Rule val started = StartedApp()

    /** A long press on a channel of the home channel list opens its actions; "Mute channel" mutes it, and chosen again unmutes it. */
    @Test
    fun channelMenuMutesAndUnmutes() {
        started.loginSettings()
        started.server!!.setUserConfig("alice", "allow_mute", "1")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val screen = started.mainScreen().get()
        val provider = started.container.featureManager.getFeature(MuteActionProvider::class.java)
        for (muted in listOf(true, false)) {
            started.chooseChannelAction(screen, "Security", R.string.action_channel_mute_title)
            started.idleUntil { provider.mediaSession!!.isChannelMuted(2) == muted }
            assertEquals(muted, provider.mediaSession!!.isChannelMuted(2))
            screen.settle()
        }
    }

    @Test
    fun userMuteNeedsAChannelAndNoHigherRank() {
        Robolectric.buildService(NorvivexService::class.java).create()
        val features = started.container.featureManager
        started.container.received(MessageType.ChannelState, NorvivexProto.ChannelState.newBuilder().setChannelId(7).setName("Yard").build())
        val users = started.container.getComponent(UserManager::class.java)
        users.getCurrentUser().putSetting("allow_mute", "1")
        FeatureRefreshConsumer(features, users.getCurrentUser(), false).accept(0)
        val provider = features.getFeature(MuteActionProvider::class.java)
        started.container.received(MessageType.UserState, NorvivexProto.UserState.newBuilder().setSession(8).setUserId(2).setName("bob").setChannelId(7).build())
        started.container.received(MessageType.UserState, NorvivexProto.UserState.newBuilder().setSession(9).setUserId(3).setName("boss").setChannelId(7)
            .addConfig(NorvivexProto.KeyValue.newBuilder().setKey("priority").setValue("5")).build())
        val bob = users.getUserById(2)!!

        assertNull("no muting a higher rank", provider.getItemsFor(users.getUserById(3)))
        val mute = provider.getItemsFor(bob)!!.single()
        assertEquals(R.drawable.ic_mute_on, mute.icon)
        mute.performAction(started.app)
        waitFor { provider.mediaSession!!.isUserMuted(2) }
        val unmute = provider.getItemsFor(bob)!!.single()
        assertEquals(R.drawable.ic_mute_off, unmute.icon)
        unmute.performAction(started.app)
        waitFor { !provider.mediaSession!!.isUserMuted(2) }
    }

    /** The menu action runs on a coroutine of its own. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(condition())
    }
}
