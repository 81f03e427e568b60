package userlist2

import android.os.Looper
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.config.UserProfile2
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.ptt100.R
import host.StandInPeer
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import userlist.UserListFeature

/** Job 29: the user directory, opened from its drawer item, lists the users the server reports; a tap selects one for its actions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class UserListFragmentTest {
    @get:Rule val started = StartedApp()

    @Test
    fun directoryListsTheOtherUserAndATapSelectsHim() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use {
            started.idleUntil { started.container.userManager.getUserById(2) != null }
            val screen = Robolectric.buildActivity(MainDrawerActivity::class.java).setup().get()
            screen.showItem(started.container.featureManager.getFeature(UserListFeature::class.java).getDefaultItem()!!, true)
            started.idleUntil { screen.supportFragmentManager.fragments.any { it is UserListFragment } }
            val fragment = screen.supportFragmentManager.fragments.filterIsInstance<UserListFragment>().single()
            val list = fragment.requireView().requireViewById<RecyclerView>(R.id.rv_user_list)
            started.idleUntil { list.adapter!!.itemCount > 0 }
            list.measure(0, 0); list.layout(0, 0, 480, 800)
            val rows = (0 until list.childCount).map { list.getChildAt(it) }
            val names = rows.map { it.requireViewById<TextView>(R.id.tvUserName).text.toString() }
            assertEquals(listOf("bob"), names)

            rows.single().performClick()
            started.idleUntil { fragment.callManager?.targetObject != null }
            assertEquals("bob", (fragment.callManager!!.targetObject as UserProfile2).name)
        }
    }
}
