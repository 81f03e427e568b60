package app.indoor5

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.location.LocationManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.connection3.ConnectionInfo
import app.dialog.GpsPermissionDialog
import app.dialog.IndoorFragment
import app.functions.UserDeepFragment
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import features.indoor.view.FragmentNavigator
import host.RealFilter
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
 * Indoor positioning on for the server (il_active) and alice (allow_ih, allow_isl),
 * on a device with Bluetooth and location on and the permissions granted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [RealFilter::class])
class IndoorFeatureTest {
    @get:Rule val started = StartedApp()
    private val adapter = BluetoothAdapter.getDefaultAdapter()

    private fun logInWithIndoorPositioning() {
        shadowOf(started.app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(adapter).setEnabled(true)
        shadowOf(started.app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(started.app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        started.loginSettings(serverConfig = mapOf("il_active" to "1"))
        started.server!!.setUserConfig("alice", "allow_ih", "1")
        started.server!!.setUserConfig("alice", "allow_isl", "1")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
    }

    @Test
    fun theLoginStartsTheBeaconScan() {
        // The login enables IndoorFeature (the unset il_fb does not hold it at Connected), the
        // location tracker starts the GPS listener for it, and the Synchronised state starts the scan.
        logInWithIndoorPositioning()
        started.idleUntil { shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isNotEmpty() }
        assertTrue(shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isNotEmpty())
    }

    @Test
    fun theDrawersIndoorItemShowsTheIndoorScreen() {
        logInWithIndoorPositioning()
        val activity = started.mainScreen().get()
        // The indoor item is below the rows that fit the screen.
        activity.requireViewById<RecyclerView>(R.id.lv_drawer_list).apply { scrollToPosition(adapter!!.itemCount - 1) }
        activity.tapDrawerItem(R.string.title_activity_in_house)
        val screens = activity.supportFragmentManager
        val userScreen = FragmentNavigator.IndoorFragmentType.INDOOR_USER_FRAGMENT.name
        started.idleUntil { screens.findFragmentByTag(userScreen)?.view != null }
        assertTrue(screens.findFragmentById(R.id.frmContent) is IndoorFragment)
        assertTrue(screens.findFragmentByTag(userScreen) is UserDeepFragment)
    }

    @Test
    fun theIndoorMenusTrainingWithoutALevelIsRefusedOnTheScreen() {
        // A deployer (trgm 1) gets the indoor screen's Training action. With no level loaded (the levels come
        // from the indoor server, which has no stand-in) the training is refused in a snackbar on the indoor screen.
        logInWithIndoorPositioning()
        started.server!!.setUserConfig("alice", "trgm", "1")
        val activity = started.mainScreen().get()
        activity.requireViewById<RecyclerView>(R.id.lv_drawer_list).apply { scrollToPosition(adapter!!.itemCount - 1) }
        activity.tapDrawerItem(R.string.title_activity_in_house)
        val menu = activity.requireViewById<androidx.appcompat.widget.Toolbar>(R.id.id_toolbar).menu
        started.idleUntil { menu.findItem(R.id.action_indoor_training)?.isVisible == true }
        assertTrue(menu.findItem(R.id.action_indoor_training).isVisible)
        menu.performIdentifierAction(R.id.action_indoor_training, 0)
        val indoor = activity.supportFragmentManager.findFragmentById(R.id.frmContent) as IndoorFragment
        started.idleUntil { indoor.snackbar != null }
        fun texts(v: android.view.View): List<String> = if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else listOfNotNull((v as? android.widget.TextView)?.text?.toString())
        assertTrue(texts(indoor.snackbar!!.view).contains(activity.getString(R.string.indoor_train_fail_no_levels)))
    }

    @Test
    fun theGpsDialogIsStillShownAfterTheScreenIsRecreated() {
        // As on a rotation while the indoor screen asks for GPS: the system rebuilds the dialog.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        GpsPermissionDialog(object : GpsPermissionDialog.GpsDialogListener {
            override fun onConfirmed() {}
        }).show(screen.get().supportFragmentManager, "gps")
        shadowOf(Looper.getMainLooper()).idle()

        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(screen.get().supportFragmentManager.findFragmentByTag("gps") is GpsPermissionDialog)
    }
}
