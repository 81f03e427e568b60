package com.norvivex.flex.features.status_messages.presentation.shortcut_creator

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.connection3.ConnectionInfo
import app.shortcuts2.ShortcutsFragment
import app.statusmessage.SelectStatusMessageFragment
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.my_norvivex.presentation.shortcuts_selector.ShortcutsSelectorFragment
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import host.StartedApp
import host.mainScreen
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * On her shortcuts home (shtvw) alice adds "Add status" with "+" and taps its tile: the
 * status-message shortcut creator opens for the tile's slot, on the list of status messages.
 * (That list comes from the REST gateway through a TLS-only client, StatusMessageRepositoryImpl.kt:30,
 * so no message reaches it here and picking one and a channel stops there.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class AddStatusMessageShortcutActivityTest {
    @get:Rule val started = StartedApp()

    private fun rows(list: RecyclerView) = list.run { measure(0, 0); layout(0, 0, 480, 4000); (0 until childCount).map { getChildAt(it) } }

    @Test
    fun addStatusTileOpensTheCreatorForItsSlot() {
        started.loginSettings()
        started.server!!.setUserConfig("alice", "shtvw", "1")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val main = started.mainScreen().get().apply { tapDrawerItem(R.string.shortcuts_title) }
        started.idleUntil { main.supportFragmentManager.findFragmentById(R.id.frmContent) is ShortcutsFragment }
        val home = main.supportFragmentManager.findFragmentById(R.id.frmContent)!!.requireView()
        home.requireViewById<View>(R.id.ib_add_shortcut).performClick()
        val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
        val choices = dialogs.supportFragmentManager.fragments.filterIsInstance<ShortcutsSelectorFragment>().single()
            .requireView().requireViewById<RecyclerView>(R.id.recyclerView_itemGrid)
        fun choice() = rows(choices).singleOrNull { it.findViewById<TextView>(R.id.selectorItemLabel)?.text == main.getString(R.string.shortcuts_add_status_message) }
        started.idleUntil { choice() != null }
        choice()!!.performClick()

        val grid = home.requireViewById<RecyclerView>(R.id.rv_shortcuts_recycle_grid)
        fun tile() = rows(grid).firstNotNullOfOrNull { it.findViewById<View>(R.id.textView_statusMessageShortcut_subtitle)?.parent as View? }
        started.idleUntil { tile() != null && tile()!!.alpha == 1f }
        tile()!!.performClick()

        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AddStatusMessageShortcutActivity::class.java.name, intent.component!!.className)
        assertEquals(grid.adapter!!.itemCount + 1, intent.getIntExtra("EXTRA_POSITION", 0))
        val creator = Robolectric.buildActivity(AddStatusMessageShortcutActivity::class.java, intent).setup().get()
        val shown = creator.supportFragmentManager.findFragmentByTag(SelectStatusMessageFragment.TAG)
        assertTrue(shown is SelectStatusMessageFragment)
        assertEquals(creator.getString(R.string.shortcuts_select_status_message), shown!!.requireView().requireViewById<Toolbar>(R.id.toolbar).title)
    }
}
