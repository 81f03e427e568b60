package app.welsafen

import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StandInRest
import host.StartedApp
import host.logInWithRest
import host.mainScreen
import host.settle
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The guard tours from the drawer build their menu; with no tour running its map, NFC and
 * QR items are hidden (the tours themselves stop at the TLS-only WelsaFenClient, WelsaFenClient.kt:40).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class WelsaFenListFragmentTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun guardToursBuildTheirMenuWithItsItemsHiddenWhileNoTourRuns() {
        started.logInWithRest(rest)
        val main = started.mainScreen().get()
        main.tapDrawerItem(R.string.feature_guard_tour)
        started.idleUntil { main.supportFragmentManager.fragments.any { it is WelsaFenListFragment && it.isResumed } }
        main.invalidateOptionsMenu(); main.settle()
        val menu = shadowOf(main).optionsMenu
        assertEquals(listOf(false, false, false), listOf(R.id.action_to_map, R.id.nfc_guard, R.id.qr_guard).map { menu.findItem(it)!!.isVisible })
    }
}
