package app.feature

import android.content.Intent
import android.os.Looper
import app.channellist.ChannelListPresenter
import app.connection3.ConnectionInfo
import com.norvivex.flex.AppLog
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import userlist.UserListFeature

/** The home screen type is the user config repptt the server sends; a change restarts the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class FeatureHostTest {
    @get:Rule val started = StartedApp()

    @Test
    fun homeScreenFollowsTheServersUserConfig() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val features = started.container.featureManager
        val host = features.getFeature(FeatureHost::class.java)!!
        // alice's repptt is 3: the channel list.
        assertEquals(AppLog.HomeScreen.GROUP_LIST, host.currentFeatureType)
        assertEquals(features.getFeature(ChannelListPresenter::class.java)!!.getDefaultItem(), host.getDefaultItem())
        while (shadowOf(started.app).nextStartedActivity != null) { /* screens started by the login */ }

        started.server!!.setUserConfig("alice", "repptt", "2")
        val end = System.currentTimeMillis() + 5_000
        while (host.currentFeatureType != AppLog.HomeScreen.USER_LIST && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(AppLog.HomeScreen.USER_LIST, host.currentFeatureType)
        assertEquals(features.getFeature(UserListFeature::class.java)!!.getDefaultItem(), host.getDefaultItem())
        val restart = shadowOf(started.app).nextStartedActivity
        assertEquals(MainDrawerActivity::class.java.name, restart.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, restart.flags and (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
