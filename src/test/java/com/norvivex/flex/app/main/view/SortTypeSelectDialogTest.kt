package com.norvivex.flex.app.main.view

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.connect.AppComponentHolder
import app.users2.UserManager
import beacon.presenter.AccountSettings.SortOrder
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The sort dialog stores the chosen order for the channel list (PTT) or the user list (DEFAULT). */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class SortTypeSelectDialogTest {
    @get:Rule val started = StartedApp()

    private fun choose(type: SortType, radio: Int?) {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = SortTypeSelectDialog().apply { arguments = Bundle().apply { putString("sorting_in", type.name) } }
        dialog.showNow(activity.supportFragmentManager, "sort")
        val binding = dialog.binding!!
        radio?.let { binding.sortTypeGroup.check(it) }
        binding.okButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun okStoresTheCheckedOrderForTheListItWasOpenedFor() {
        val store = PreferenceStore.instance(started.app)
        val user = AppComponentHolder.getComponent(UserManager::class.java)!!.getCurrentUser().userId

        choose(SortType.PTT, R.id.rbSortTypeAzDesc)
        assertEquals(SortOrder.AZ_DESC, store.getSortKey(user))
        assertEquals(SortOrder.DEFAULT, store.getDefaultSortKey(user))

        choose(SortType.DEFAULT, R.id.rbSortTypeIdAsc)
        assertEquals(SortOrder.ID_ASC, store.getDefaultSortKey(user))
        assertEquals(SortOrder.AZ_DESC, store.getSortKey(user))

        // the stored order comes checked, so OK without a change keeps it
        choose(SortType.DIALING, null)
        assertEquals(SortOrder.AZ_DESC, store.getSortKey(user))
    }
}
