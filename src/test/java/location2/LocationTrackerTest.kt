package location2

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.connect.AppComponentHolder
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.FlexApplication
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The container's location tracker, wired by the service start, once a feature needs GPS
 * (the map, which alice's config allows, comes on at login) listens to the location providers and hands its fixes to the app's location observers; within
 * 3 s a less accurate fix is dropped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class LocationTrackerTest {
    @get:Rule val started = StartedApp()

    @Test
    fun onceTheMapIsOnGpsFixesReachTheObserversUnlessLessAccurate() {
        shadowOf(started.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val received = mutableListOf<Float>()
        AppComponentHolder.registerObserver(object : LocationSink {
            override fun onLocationUpdated(location: Location) { received += location.accuracy }
            override fun onGpsEnabledChanged(enabled: Boolean) {}
            override fun onAvailabilityChanged(available: Boolean) {}
        })

        val locations = shadowOf(started.app.getSystemService(LocationManager::class.java))
        started.idleUntil { locations.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
        for (accuracy in listOf(5f, 8f, 3f)) {
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 59.33; longitude = 18.06; this.accuracy = accuracy
            })
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf(5f, 3f), received.distinct())
    }
}
