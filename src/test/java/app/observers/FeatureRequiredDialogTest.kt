package app.observers

import android.Manifest
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.connection3.ConnectionInfo
import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.ptt100.R
import app.welsafen.WelsaFenFeature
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
import java.time.Duration

/** A screen that needs location asks for it through FeatureRequiredDialog before the system request. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class FeatureRequiredDialogTest {
    @get:Rule val started = StartedApp()

    private fun settle() = repeat(5) {
        Thread.sleep(25)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MainDrawerActivity.shownDialog(): AlertDialog =
        (supportFragmentManager.findFragmentByTag("foreground") as FeatureRequiredDialog).dialog as AlertDialog

    @Test
    fun guardTourScreenNamesTheFeatureAndAsksTheSystemOnlyWhenAccepted() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val intent = GlobalContext.get().get<MainScreenProvider>().createMainIntent(started.app)
        val activity = Robolectric.buildActivity(MainDrawerActivity::class.java, intent).setup().get()
        settle()
        // The drawer's guard tour item opens WelsaFenListFragment, which needs location.
        activity.showItem(started.container.featureManager.getFeature(WelsaFenFeature::class.java)!!.getDefaultItem()!!, false)
        settle()
        val guardTour = started.app.getString(R.string.feature_guard_tour)
        val first = activity.shownDialog()
        assertTrue(first.findViewById<TextView>(android.R.id.message)!!.text.contains(guardTour))
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle()
        assertNull(shadowOf(activity).lastRequestedPermission)

        activity.requestLocationPermission(R.string.feature_map)
        settle()
        activity.shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }
}
