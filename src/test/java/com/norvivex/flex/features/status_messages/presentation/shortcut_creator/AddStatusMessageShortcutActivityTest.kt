package com.norvivex.flex.features.status_messages.presentation.shortcut_creator

import android.app.Activity
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import app.statusmessage.SelectStatusMessageFragment
import app.worker.ShortcutGateway
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 61: the shortcuts grid opens the status-message shortcut creator for its slot, on the list of status messages; Next with none chosen stays there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class AddStatusMessageShortcutActivityTest {
    @get:Rule val started = StartedApp()

    @Test
    fun creatorOpensForTheSlotOnTheStatusMessageList() {
        val grid = Robolectric.buildActivity(Activity::class.java).setup().get()
        GlobalContext.get().get<ShortcutGateway>().openShortcutCreator(grid, 3)
        val intent = shadowOf(grid).nextStartedActivity
        assertEquals(AddStatusMessageShortcutActivity::class.java.name, intent.component!!.className)
        assertEquals(3, intent.getIntExtra("EXTRA_POSITION", 0))

        val creator = Robolectric.buildActivity(AddStatusMessageShortcutActivity::class.java, intent).setup().get()
        val shown = creator.supportFragmentManager.findFragmentByTag(SelectStatusMessageFragment.TAG)
        assertTrue(shown is SelectStatusMessageFragment)
        val toolbar = shown!!.requireView().requireViewById<Toolbar>(R.id.toolbar)
        assertEquals(creator.getString(R.string.shortcuts_select_status_message), toolbar.title)

        toolbar.menu.performIdentifierAction(R.id.menu_next, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(shown), creator.supportFragmentManager.fragments)
    }
}
