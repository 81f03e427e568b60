package ui.lwp

import android.os.Looper
import android.widget.ImageView
import app.connection3.ConnectionInfo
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

/** Job 91: the lone-worker icon of the main screen's toolbar opens the lone-worker screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ElroLioFragmentTest {
    @get:Rule val started = StartedApp()

    @Test
    fun toolbarIconOpensTheLoneWorkerScreen() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val screen = Robolectric.buildActivity(MainDrawerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.supportFragmentManager.fragments.none { it is ElroLioFragment })

        screen.supportActionBar!!.customView.requireViewById<ImageView>(R.id.lwpImageState).performClick()
        val end = System.currentTimeMillis() + 5_000
        while (screen.supportFragmentManager.fragments.none { it is ElroLioFragment } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val shown = screen.supportFragmentManager.fragments.filterIsInstance<ElroLioFragment>().single()
        assertTrue(shown.isResumed)
    }
}
