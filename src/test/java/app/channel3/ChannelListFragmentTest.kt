package app.channel3

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.channellist.ChannelListPresenter
import app.connect.MessageType
import app.connection3.ConnectionInfo
import androidx.preference.PreferenceManager
import com.norvivex.flex.NorvivexProto
import host.StandInPeer
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.ptt100.R
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 26: the channel list, opened from its drawer item, shows the server's channels; a tap joins one on the server and makes it current. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ChannelListFragmentTest {
    @get:Rule val started = StartedApp()

    @Test
    fun tapOnAChannelJoinsItOnTheServer() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val screen = Robolectric.buildActivity(MainDrawerActivity::class.java).setup().get()
        val drawerItem = started.container.featureManager.getFeature(ChannelListPresenter::class.java).getDefaultItem()!!
        screen.showItem(drawerItem, true)
        started.idleUntil { screen.supportFragmentManager.fragments.any { it is ChannelListFragment } }
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<ChannelListFragment>().single()
        val list = fragment.requireView().requireViewById<RecyclerView>(R.id.rv_channel_list)
        started.idleUntil { list.adapter!!.itemCount >= 2 }
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val names = rows.map { it.requireViewById<TextView>(R.id.tvChannel).text.toString() }
        assertTrue(names.toString(), names.containsAll(listOf("Operations", "Security")))

        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            rows[names.indexOf("Security")].performClick()
            // the server moves alice and tells the others (await throws when no such move comes)
            bob.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.name == "alice" && u.channelId == 2 } }
            val channels = started.container.channelManager
            started.idleUntil { channels.getCurrentChannel().channelId == 2 }
            assertEquals("Security", channels.getCurrentChannel().name)
            assertEquals(2, started.container.userManager.getCurrentUser().currentChannel?.channelId)
        }
    }
}
