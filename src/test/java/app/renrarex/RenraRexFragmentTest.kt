package app.renrarex

import app.channel3.ChannelListFragment
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import di.RenraRexInteractor
import host.StartedApp
import host.mainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 89: with the hot buttons on (the default) and the app's own settings allowed (alice's
 * allow_stngs), the main screen puts the hot-button screen into its hot-button frame, laid out
 * as the hot buttons feature gives it for the screen shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class RenraRexFragmentTest {
    @get:Rule val started = StartedApp()

    @Test
    fun mainScreenShowsTheHotButtons() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val main = started.mainScreen().get()
        started.idleUntil { main.supportFragmentManager.findFragmentById(R.id.frmRenraRex) is RenraRexFragment }
        val hotButtons = main.supportFragmentManager.findFragmentById(R.id.frmRenraRex) as RenraRexFragment
        assertTrue(hotButtons.isResumed)
        // the channel list, shown first, has its hot buttons at the bottom with no padding
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.frmContent) is ChannelListFragment)
        assertEquals(RenraRexInteractor.ButtonLayout.BOTTOM_NO_PADDING, RenraRexFragment.argsParser.parseDisplayPosition(hotButtons.arguments))
    }
}
