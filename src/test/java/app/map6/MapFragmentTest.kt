package app.map6

import android.os.Looper
import android.widget.EditText
import androidx.preference.PreferenceManager
import app.connection3.ConnectionInfo
import app.map.OsmMapFragment
import app.map4.MapFeature
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.features.map.dialogs.mapgoto.MapGoToDialog
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import host.StartedApp
import host.logInWithRest
import host.mainScreen
import host.settle
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The map, opened from its drawer item (allow_map), shows the OSM engine's map; its go-to button moves it to typed coordinates. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class MapFragmentTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = host.StandInRest()

    /** withRest: logged in with the REST gateway connected, which the waypoints come from and go to. */
    private fun openMap(userConfig: Map<String, String> = emptyMap(), withRest: Boolean = false, loggedIn: Boolean = false): OsmMapFragment {
        if (withRest && !loggedIn) started.logInWithRest(rest) else if (!loggedIn) assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        userConfig.forEach { (key, value) -> started.server!!.setUserConfig("alice", key, value) }
        started.idleUntil { userConfig.all { (key, value) -> started.container.userManager.getCurrentUser().extras[key] == value } }
        // The map engine as a person picks it in the settings (the server sets no "mpen"): OSM;
        // the Mapbox engine needs its native library, which this host lacks.
        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putString("pref_local_map_engine", "2").commit()
        val screen = started.mainScreen().get()
        screen.tapDrawerItem(R.string.feature_osm_title)
        started.idleUntil { screen.supportFragmentManager.fragments.any { it is MapFragment } }
        val map = screen.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        started.idleUntil { map.childFragmentManager.fragments.any { it is OsmMapFragment && it.view != null } }
        assertTrue(started.container.featureManager.getFeature(MapFeature::class.java).onMapReady)
        return map.childFragmentManager.fragments.filterIsInstance<OsmMapFragment>().single()
    }

    @Test
    fun drawerItemOpensTheOsmMap() {
        assertTrue(openMap().mapView != null)
    }

    /** With local map tiles on (lclmp), the map takes its tiles from the local tile source on the server's host. */
    @Test
    fun localTilesComeFromTheServersHost() {
        val mapView = openMap(mapOf("lclmp" to "1")).mapView!!
        assertTrue(mapView.tileProvider is app.tiledownloader.OsmTileProvider)
        assertEquals(app.tiledownloader.LocalTileSource::class.java.name, mapView.tileProvider.tileSource.name())
        assertEquals("https://127.0.0.1/osm/3/1/2.png", (mapView.tileProvider.tileSource as app.tiledownloader.LocalTileSource)
            .getTileURLString(org.osmdroid.util.MapTileIndex.getTileIndex(3, 1, 2)))
    }

    @Test
    fun goToButtonCentresTheMapOnTypedCoordinates() {
        val osm = openMap()
        osm.requireParentFragment().requireView().requireViewById<android.view.View>(R.id.buttonGoTo).performClick()
        val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = dialogs.supportFragmentManager.findFragmentByTag(MapGoToDialog::class.java.simpleName)!!
        dialog.requireView().requireViewById<EditText>(R.id.etLatitude).setText("59.3293")
        dialog.requireView().requireViewById<EditText>(R.id.etLongitude).setText("18.0686")
        dialog.requireView().requireViewById<android.view.View>(R.id.btnOk).performClick()
        started.idleUntil { dialogs.supportFragmentManager.findFragmentByTag(MapGoToDialog::class.java.simpleName) == null }
        assertNull(dialogs.supportFragmentManager.findFragmentByTag(MapGoToDialog::class.java.simpleName))
        // The map moves 200 ms later, animated as the screen is drawn.
        (osm.requireActivity() as MainDrawerActivity).settle()
        assertEquals(59.3293, osm.mapView!!.mapCenter.latitude, 0.001)
        assertEquals(18.0686, osm.mapView!!.mapCenter.longitude, 0.001)
    }

    /**
     * A tap on the OSM map places the waypoint being created; its form shows the tapped
     * coordinates, and its OK button saves it on the server under the typed name.
     */
    @Test
    fun aTapOnTheMapPlacesTheWaypoint() {
        val osm = openMap(withRest = true)
        val mapView = osm.mapView!!
        val form = osm.requireParentFragment().childFragmentManager.fragments.filterIsInstance<app.route.WaypointCreateFragment>().single()
        val tap = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 100f, 120f, 0)
        val point = mapView.projection.fromPixels(100, 120)
        mapView.overlays.filterIsInstance<org.osmdroid.views.overlay.MapEventsOverlay>().single().onSingleTapConfirmed(tap, mapView)
        shadowOf(Looper.getMainLooper()).idle()
        val title = form.binding!!.title.text.toString()
        assertEquals(String.format(java.util.Locale.ENGLISH, osm.getString(R.string.add_waypoint), point.latitude, point.longitude), title)
        form.binding!!.name.setText("Gate 4")
        form.binding!!.buttonOk.performClick()
        fun saved() = rest.get("api/waypoints")["waypoints"].asJsonArray.map { it.asJsonObject }
        started.idleUntil { saved().isNotEmpty() }
        val points = com.google.gson.JsonParser.parseString(saved().single()["points"].asString).asJsonArray
        assertEquals("Gate 4", points.single().asJsonObject["pointName"].asString)
        assertEquals(point.latitude, points.single().asJsonObject["pointLatLng"].asJsonObject["lat"].asDouble, 1e-9)
        assertEquals(1, saved().single()["user_id"].asInt)
    }

    /** A waypoint bob saved and a zone of the server are drawn on the map alice opens; the zone follows its Geozones switch. */
    @Test
    fun savedWaypointsAndZonesShowOnTheMap() {
        rest.send("POST", "api/waypoints", """{"waypoints":[{"line":"{\"name\":\"Muster\"}",
            "points":"[{\"pointName\":\"Muster\",\"pointLabel\":\"Muster point\",\"pointLatLng\":{\"lat\":59.33,\"lng\":18.06}}]"}]}""", 2, "bob-pass")
        rest.send("POST", "api/zones", """{"type":"Feature","geometry":{"type":"Polygon","coordinates":[[[18.0,59.0],[18.1,59.0],[18.1,59.1],[18.0,59.0]]]},
            "properties":{"style":{"stroke":true,"color":"#ff0000","weight":2,"opacity":1,"fill":true,"fillColor":"#00ff00","fillOpacity":0.5,
            "dashArray":"","lineCap":"round","lineJoin":"round","clickable":true,"pointerEvents":"","className":"yard"}}}""", 2, "bob-pass")
        val osm = openMap(withRest = true)
        val mapView = osm.mapView!!
        fun shown() = mapView.overlays.filterIsInstance<org.osmdroid.views.overlay.Marker>().filter { it.title == "Muster point" }
        fun zones() = mapView.overlays.filterIsInstance<overlay.PolygonOverlay>()
        started.idleUntil { shown().isNotEmpty() && zones().isNotEmpty() }
        assertEquals(59.33, shown().single().position.latitude, 1e-9)
        assertEquals(18.06, shown().single().position.longitude, 1e-9)
        // The screen prepares the map's menu again (as any redraw of the toolbar does): the zone stays, Geozones ticked;
        // unticking Geozones takes the zone off the map, ticking it again brings it back.
        val screen = osm.requireActivity() as MainDrawerActivity
        val menu = screen.requireViewById<androidx.appcompat.widget.Toolbar>(R.id.id_toolbar).menu
        screen.invalidateOptionsMenu()
        screen.settle()
        assertTrue(menu.findItem(R.id.action_show_geozones).isChecked)
        assertEquals(1, zones().size)
        menu.performIdentifierAction(R.id.action_show_geozones, 0)
        started.idleUntil { zones().isEmpty() }
        assertTrue(zones().isEmpty())
        menu.performIdentifierAction(R.id.action_show_geozones, 0)
        started.idleUntil { zones().isNotEmpty() }
        assertEquals("yard", zones().single().className)
        assertEquals(59.1, zones().single().actualPoints.maxOf { it.latitude }, 1e-9)
    }

    /**
     * With location sharing on (allow_sl) and GPS fixes coming in, the map alice opens is
     * centred on her own position and draws her own marker there.
     */
    @Test
    fun ownPositionIsShownAndTheMapCentredOnIt() {
        shadowOf(started.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        started.server!!.setUserConfig("alice", "allow_sl", "1")
        val locations = shadowOf(started.app.getSystemService(android.location.LocationManager::class.java))
        started.idleUntil { locations.getLocationRequests(android.location.LocationManager.GPS_PROVIDER).isNotEmpty() }
        // GPS gives fixes on and on: the location requests may stand before the tracker listens.
        started.idleUntil {
            locations.simulateLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = 59.3293; longitude = 18.0686; accuracy = 5f })
            started.container.locationService.getLocation() != null
        }
        val mapView = openMap(mapOf("allow_sl" to "1"), loggedIn = true).mapView!!
        val users = mapView.overlays.filterIsInstance<app.drawables.UserOverlay>().single()
        fun own() = app.drawables.UserOverlay::class.java.getDeclaredField("myLocationItem").apply { isAccessible = true }.get(users) as app.drawables.UserMarker?
        started.idleUntil { own() != null }
        assertEquals(59.3293, own()!!.point.latitude, 1e-6)
        assertEquals(18.0686, own()!!.point.longitude, 1e-6)
        assertTrue(own()!!.visible)
        assertEquals(59.3293, mapView.mapCenter.latitude, 0.001)
        assertEquals(18.0686, mapView.mapCenter.longitude, 0.001)
    }

    /**
     * bob, online, has sent the server where he is; the map alice then opens asks the
     * server for the users' last positions and draws bob's marker there; a tap on it picks bob, and the map centres on him.
     */
    @Test
    fun othersLastPositionsShowOnTheMap() {
        started.logInWithRest(rest)
        val now = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", java.util.Locale.ENGLISH).format(java.util.Date())
        rest.send("POST", "api/positions", """{"position":{"lat":59.3401,"lon":18.0702,"accuracy":5.0,"altitude":0.0,"timestamp":"$now"}}""", 2, "bob-pass")
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        host.StandInPeer(port, "bob", "bob-pass").use {
            started.idleUntil { started.container.userManager.getUserById(2)?.online == true }
            val osm = openMap(loggedIn = true)
            val mapView = osm.mapView!!
            val users = mapView.overlays.filterIsInstance<app.drawables.UserOverlay>().single()
            fun tapOnBobsPlace() {
                val at = mapView.projection.toPixels(org.osmdroid.util.GeoPoint(59.3401, 18.0702), null)
                users.onSingleTapConfirmed(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, at.x.toFloat(), at.y - 5f, 0), mapView)
                (osm.requireActivity() as MainDrawerActivity).settle()
            }
            // the picked user's place is where the map centres
            started.idleUntil { tapOnBobsPlace(); Math.abs(mapView.mapCenter.latitude - 59.3401) < 0.001 }
            assertEquals(59.3401, mapView.mapCenter.latitude, 0.001)
            assertEquals(18.0702, mapView.mapCenter.longitude, 0.001)
        }
    }
}
