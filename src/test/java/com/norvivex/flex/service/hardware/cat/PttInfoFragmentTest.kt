package com.norvivex.flex.service.hardware.cat

import android.content.Intent
import androidx.preference.PreferenceManager
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.about.AboutActivity
import com.norvivex.flex.service.NorvivexService
import dialog.DialogController
import host.StartedApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/**
 * On a CAT device every app screen puts the PTT key information dialog on the dialog
 * stack, unless the user turned it off (cat.preference.show); other brands never get it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class PttInfoFragmentTest {
    @get:Rule val started = StartedApp()

    private fun shownOnOpeningAScreen(): Boolean {
        val dialogs = started.container.getComponent(DialogController::class.java)!!
        dialogs.removeDialog(PttInfoFragment::class.java)
        Robolectric.buildActivity(AboutActivity::class.java).create()
        return dialogs.hasDialog(PttInfoFragment::class.java)
    }

    @Test
    fun catDevicesGetThePttInfoDialogUnlessTurnedOff() {
        // The app's screens open once the service has started the container.
        Robolectric.buildService(NorvivexService::class.java, Intent("tasstaclient.action.none")).create()
        assertFalse(shownOnOpeningAScreen())
        ShadowBuild.setBrand("Cat")
        assertTrue(shownOnOpeningAScreen())
        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putBoolean("cat.preference.show", false).commit()
        assertFalse(shownOnOpeningAScreen())
    }
}
