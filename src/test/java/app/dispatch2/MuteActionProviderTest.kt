package app.dispatch2

import app.channel.ChannelManager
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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 42: muting and unmuting a channel from its context menu. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class MuteActionProviderTest {
    @get:Rule val started = StartedApp()

    @Test
    fun channelMenuMutesAndUnmutes() {
        Robolectric.buildService(NorvivexService::class.java).create()
        val features = started.container.featureManager
        started.container.received(MessageType.ChannelState,
            NorvivexProto.ChannelState.newBuilder().setChannelId(7).setName("Yard").build())
        val user = started.container.getComponent(UserManager::class.java).getCurrentUser()
        user.putSetting("allow_mute", "1")
        FeatureRefreshConsumer(features, user, false).accept(0)
        val provider = features.getFeature(MuteActionProvider::class.java)
        val channel = started.container.getComponent(ChannelManager::class.java).getChannelById(7)

        val mute = provider.getItemsFor(channel)!!.single()
        assertEquals(R.string.action_channel_mute_title, mute.title)
        mute.performAction(started.app)
        waitFor { provider.mediaSession!!.isChannelMuted(7) }

        provider.getItemsFor(channel)!!.single().performAction(started.app)
        waitFor { !provider.mediaSession!!.isChannelMuted(7) }
    }

    /** The menu action runs on a coroutine of its own. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(condition())
    }
}
