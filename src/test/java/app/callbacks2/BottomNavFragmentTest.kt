package app.callbacks2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.preference.PreferenceManager
import app.connection3.ConnectionInfo
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.ptt100.R
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The bottom navigation panel (pref bottom_navigation_panel) and the shortcuts sheet behind its "more" item. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class BottomNavFragmentTest {
    @get:Rule val started = StartedApp()

    private fun settle() = repeat(8) {
        Thread.sleep(40)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun panelFollowsThePreferenceAndMoreOpensTheShortcuts() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val prefs = PreferenceManager.getDefaultSharedPreferences(started.app)
        prefs.edit().putBoolean("bottom_navigation_panel", true).commit()
        val intent = GlobalContext.get().get<MainScreenProvider>().createMainIntent(started.app)
        val screen = Robolectric.buildActivity(MainDrawerActivity::class.java, intent).setup()
        val activity = screen.get()
        settle()

        val panel = activity.supportFragmentManager.findFragmentByTag("BottomNavigationFragment") as BottomNavFragment
        val menu = (panel.requireView() as BottomNavigationView).menu
        val items = (0 until menu.size()).map { menu.getItem(it).title.toString() }
        // The panel lists the drawer's first screens, then "more".
        assertTrue(items.toString(), items.size > 1 && items.last() == started.app.getString(R.string.bottom_navigation_more_title))
        // each item reads its title on the panel
        fun View.shownTexts(): List<String> = (if (this is TextView && visibility == View.VISIBLE) listOf(text.toString()) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).shownTexts() } } ?: emptyList())
        val panelView = panel.requireView()
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            assertTrue("$items: ${item.title}", item.title.toString() in panelView.requireViewById<View>(item.itemId).shownTexts())
        }
        // a tap on "more" opens the sheet with the other screens
        panelView.requireViewById<View>(R.string.bottom_navigation_more_title).performClick()
        settle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("BottomNavigationShortcutsDialog") as ShortcutsBottomSheetFragment
        val tiles = sheet.requireView().requireViewById<RecyclerView>(R.id.rvShortcutsList)
        tiles.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0)
        tiles.layout(0, 0, 480, 800)
        assertTrue(tiles.childCount > 0)

        prefs.edit().putBoolean("bottom_navigation_panel", false).commit()
        screen.pause().resume()
        settle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("BottomNavigationFragment"))
    }
}
