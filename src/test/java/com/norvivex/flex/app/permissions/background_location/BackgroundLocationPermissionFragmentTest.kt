package com.norvivex.flex.app.permissions.background_location

import android.os.Looper
import androidx.preference.PreferenceManager
import app.connect.AppComponentHolder
import callbacks.PermissionCallback
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.service.NorvivexService
import com.norvivex.flex.legacy.databinding.FragmentBackgroundLocationPermissionBinding
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import dialog.DialogController
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ptt3.MediaKeyFragment

/**
 * A feature's background-location check puts the permission screen on the dialog stack
 * once; accept opens the system's fix-access step, decline takes the screen away.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class BackgroundLocationPermissionFragmentTest {
    @get:Rule val started = StartedApp()

    @Suppress("UNCHECKED_CAST")
    private val screen = Class.forName("com.norvivex.flex.app.permissions.background_location.BackgroundLocationPermissionFragment") as Class<out MediaKeyFragment>

    @Test
    fun checkShowsTheScreenOnceAndItsButtonsAct() {
        // A new process starts with the screen not yet asked for (the flag is process-wide).
        for (flag in listOf("isRequested", "requestPending")) {
            screen.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(null, false)
        }
        // The connection service's start sets the container up, the dialog stack's context with it.
        Robolectric.buildService(NorvivexService::class.java).create()
        val dialogs = AppComponentHolder.getComponent(DialogController::class.java)
        val check = GlobalContext.get().get<PermissionCallback>()
        check.invoke()
        assertTrue(dialogs.hasDialog(screen))

        val host = Robolectric.buildActivity(FlexDialogActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val view = FragmentBackgroundLocationPermissionBinding.bind(host.supportFragmentManager.findFragmentByTag(screen.simpleName)!!.requireView())
        view.acceptButton.performClick()
        val fix = shadowOf(host).nextStartedActivity
        assertEquals(PermissionsFixAccessActivity::class.java.name, fix.component!!.className)
        assertEquals(PermissionsFixAccessActivity.PERMISSION_TYPE_LOCATION_BACKGROUND, fix.getIntExtra(PermissionsFixAccessActivity.EXTRA_TYPE_KEY, 0))
        assertTrue(PreferenceManager.getDefaultSharedPreferences(started.app).getBoolean("location_was_allowed", false))

        view.declineButton.performClick()
        assertFalse(dialogs.hasDialog(screen))
        check.invoke()
        assertFalse("the screen is shown only once", dialogs.hasDialog(screen))
    }
}
