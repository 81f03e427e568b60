package app.map6

import android.os.Looper
import androidx.preference.PreferenceManager
import app.connection3.ConnectionInfo
import app.map.OsmMapFragment
import app.map4.MapFeature
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 63: the map, opened from its drawer item (allow_map), shows the chosen OSM engine's map and its presenter takes the view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class MapFragmentTest {
    @get:Rule val started = StartedApp()

    @Test
    fun drawerItemOpensTheOsmMap() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        // The map engine as a person picks it in the settings (the server sets no "mpen"): OSM;
        // the Mapbox engine needs its native library, which this host lacks.
        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putString("pref_local_map_engine", "2").commit()
        val screen = Robolectric.buildActivity(MainDrawerActivity::class.java).setup().get()
        val feature = started.container.featureManager.getFeature(MapFeature::class.java)
        screen.showItem(feature.getDefaultItem()!!, true)
        val end = System.currentTimeMillis() + 5_000
        while (screen.supportFragmentManager.fragments.none { it is MapFragment } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val map = screen.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        assertTrue(map.childFragmentManager.fragments.any { it is OsmMapFragment && it.view != null })
        assertTrue(feature.onMapReady)
    }
}
