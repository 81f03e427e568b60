package app.connect

import android.os.Looper
import com.norvivex.flex.app.Preferences
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.about.AboutActivity
import host.StartedApp
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 19: the container's stop (a kick from the server) closes the open screens and the settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ServiceContainerTest {
    @get:Rule val started = StartedApp()

    @Test
    fun kickClosesOpenScreens() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val settings = Robolectric.buildActivity(Preferences::class.java).setup().get()
        started.container.stop()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("a BaseFlexActivity screen stays open", about.isFinishing)
        assertTrue("the settings stay open", settings.isFinishing)
    }
}
