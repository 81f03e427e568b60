package app.filecache

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.location.LocationManager
import androidx.preference.PreferenceManager
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.NoRendererMapView
import host.StandInRest
import host.StartedApp
import host.logInWithRest
import host.mainScreen
import host.tapDrawerItem
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 77, up to the Mapbox renderer: with fixed beacons on (il_active, il_fb) and the floor plans
 * named (fplns), a user with indoor positioning but no beacon role (no trgm) logs in (the beacon
 * placement condition threw on the unset trgm and the login stopped at Connected) and opens the
 * Mapbox map. Its floor plan view model is made only once the map is ready, which needs Mapbox's
 * native renderer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [NoRendererMapView::class], instrumentedPackages = ["com.mapbox.mapboxsdk.maps", "com.mapbox.mapboxsdk.net"])
class FloorPlanLoaderTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun withFixedBeaconsOnTheMapboxMapOpens() {
        shadowOf(started.app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(started.app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        started.loginSettings(serverConfig = mapOf("srv_uri" to rest.url, "il_active" to "1", "il_fb" to "1", "fplns" to "fp-1"))
        started.server!!.setUserConfig("alice", "allow_ih", "1")
        started.logInWithRest(rest)
        // the Mapbox engine, as a person picks it in the settings
        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putString("pref_local_map_engine", "1").commit()
        val screen = started.mainScreen().get()
        screen.tapDrawerItem(R.string.feature_osm_title)
        val map = { screen.supportFragmentManager.fragments.filterIsInstance<app.map6.MapFragment>().singleOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<app.map7.MapFragment>()?.singleOrNull() }
        started.idleUntil { map()?.view != null }
        assertTrue(map()?.view != null)
    }
}
