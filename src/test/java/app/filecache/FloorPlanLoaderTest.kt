package app.filecache

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.location.LocationManager
import androidx.preference.PreferenceManager
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.DrawlessMapView
import host.StandInRest
import host.StartedApp
import host.logInWithRest
import host.mainScreen
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * With fixed beacons on (il_active, il_fb) and the floor plans named by the server (fplns:
 * the file id of the floor plan JSON), a user with indoor positioning but no beacon role (no trgm)
 * logs in and opens the Mapbox map from the drawer. Once the map is ready (host.DrawlessMapView:
 * Mapbox's map over a native map that draws nothing), the map's floor plan view model asks the
 * loader, which reads the JSON and the floor's image under their file ids in the app's file store
 * (copies an earlier download left; a download stops at the file client, which is TLS-only:
 * FileTransferClient.kt:30-35) and hands the view model the building and its floor plan.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [DrawlessMapView::class], instrumentedPackages = ["com.mapbox.mapboxsdk.maps", "com.mapbox.mapboxsdk.net"])
class FloorPlanLoaderTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun theMapboxMapsFloorPlanViewModelHoldsTheServersFloorPlans() {
        shadowOf(started.app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(started.app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        File(started.app.filesDir, "fp-1").writeText("""{"buildings": [{"building_name": "HQ", "building_id": 7, "floor_plans":
            [{"floor": 1, "name": "Ground", "coordinates": [[59.33, 18.06], [59.34, 18.07]], "file_id": "fp-img-1"}]}]}""")
        File(started.app.filesDir, "fp-img-1").writeText("floor 1 image")
        started.loginSettings(serverConfig = mapOf("srv_uri" to rest.url, "il_active" to "1", "il_fb" to "1", "fplns" to "fp-1"))
        started.server!!.setUserConfig("alice", "allow_ih", "1")
        started.logInWithRest(rest)
        // the Mapbox engine, as a person picks it in the settings
        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putString("pref_local_map_engine", "1").commit()
        val screen = started.mainScreen().get()
        screen.tapDrawerItem(R.string.feature_osm_title)
        val map = { screen.supportFragmentManager.fragments.filterIsInstance<app.map6.MapFragment>().singleOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<app.map7.MapFragment>()?.singleOrNull() }
        // the view model is made by the map's ready callback, not by this test
        started.idleUntil { map()?.viewModelLazy?.isInitialized() == true && map()!!.compassViewModel.floorPlans.value?.buildings?.isNotEmpty() == true }
        val building = map()!!.compassViewModel.floorPlans.value!!.buildings.single()
        assertEquals("HQ", building.buildingName)
        assertEquals(listOf(1 to File(started.app.filesDir, "fp-img-1").absolutePath),
            building.floorPlans.map { it.floor to it.fileUri.path })
    }
}
