package app.emergency11

import android.Manifest
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.emergency.view.EmergencyRedFragment
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import com.norvivex.flex.ptt100.R
import host.StandInRest
import host.StartedApp
import host.logInForEmergencies
import host.mainScreen
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The drawer's Emergency item shows the emergency screen, and a long press on it raises the user's emergency (the red screen goes up). */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class EmergencyFragmentTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun longPressOnTheEmergencyScreenRaisesTheEmergency() {
        started.logInForEmergencies(rest)
        val screen = started.mainScreen().get()
        screen.tapDrawerItem(R.string.feature_emergency)
        started.idleUntil { screen.supportFragmentManager.fragments.any { it is EmergencyFragment } }

        screen.supportFragmentManager.fragments.filterIsInstance<EmergencyFragment>().single().requireView().performLongClick()

        started.idleUntil { shadowOf(started.app).peekNextStartedActivity()?.component?.className == FlexDialogActivity::class.java.name }
        val red = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
        started.idleUntil { red.supportFragmentManager.fragments.any { it is EmergencyRedFragment } }
        assertTrue(EmergencyRedFragment.isEmergencyScreenShown())
    }
}
