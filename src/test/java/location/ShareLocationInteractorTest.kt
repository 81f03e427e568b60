package location

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.norvivex.flex.app.main.FlexApplication
import host.StandInRest
import host.StartedApp
import host.logInForEmergencies
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * With allow_sl the user's GPS fixes go to the REST gateway as his position, which bob's
 * client reads as the last positions, and a later fix again once sl_time (1 s here) has passed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ShareLocationInteractorTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    private fun sharedLatitude(): Double? =
        rest.get("api/positions/last", 2, "bob-pass")["positions"].asJsonArray.firstOrNull()?.toString()
            ?.let { Regex("\"lat[a-z]*\":(-?[0-9.]+)").find(it)?.groupValues?.get(1)?.toDouble() }

    @Test
    fun gpsFixesAreSharedEverySlTime() {
        shadowOf(started.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Logged in with the REST gateway connected, as the emergency tests log in.
        started.logInForEmergencies(rest)
        started.server!!.setUserConfig("alice", "sl_time", "1")
        started.server!!.setUserConfig("alice", "allow_sl", "1")
        started.idleUntil { started.container.userManager.getCurrentUser().extras["allow_sl"] == "1" }

        val locations = shadowOf(started.app.getSystemService(LocationManager::class.java))
        started.idleUntil { locations.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
        fun fix(latitude: Double) {
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; longitude = 18.06; accuracy = 5f })
            shadowOf(Looper.getMainLooper()).idle()
        }
        // GPS gives fixes on and on: the location requests may stand before the interactor listens.
        started.idleUntil { fix(59.33); sharedLatitude() == 59.33 }
        assertEquals(59.33, sharedLatitude()!!, 1e-9)
        Thread.sleep(1_200)
        fix(59.34)
        started.idleUntil { sharedLatitude() == 59.34 }
        assertEquals(59.34, sharedLatitude()!!, 1e-9)
    }

    /** Sharing switched off (allow_sl=0): a later sl_time change must not post the last fix again. */
    @Test
    fun noPositionIsPostedAfterSharingIsSwitchedOff() {
        shadowOf(started.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        started.logInForEmergencies(rest)
        started.server!!.setUserConfig("alice", "sl_time", "1")
        started.server!!.setUserConfig("alice", "allow_sl", "1")
        started.idleUntil { started.container.userManager.getCurrentUser().extras["allow_sl"] == "1" }
        val locations = shadowOf(started.app.getSystemService(LocationManager::class.java))
        started.idleUntil { locations.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
        started.idleUntil {
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 59.33; longitude = 18.06; accuracy = 5f })
            shadowOf(Looper.getMainLooper()).idle()
            sharedLatitude() == 59.33
        }

        started.server!!.setUserConfig("alice", "allow_sl", "0")
        started.idleUntil { started.container.featureManager.hasFeature(ShareLocationInteractor::class.java) == false }
        fun posts() = generateSequence { runCatching { rest.server.requests.count { it == "POST api/positions" } }.getOrNull() }.first()
        // Posts already on their way when sharing stopped land first: the count is taken once it holds for 2 s.
        var before = -1
        while (posts() != before) { before = posts(); started.idleUntil(2_000) { false } }
        started.server!!.setUserConfig("alice", "sl_time", "2")
        started.idleUntil { started.container.userManager.getCurrentUser().extras["sl_time"] == "2" }
        assertEquals("2", started.container.userManager.getCurrentUser().extras["sl_time"])
        started.idleUntil(3_000) { false }
        assertEquals(rest.server.requests.toString(), before, posts())
    }

    /** On PTT (allow_slptt): a PTT key press shares the latest fix at once, long before sl_time. */
    @Test
    fun aPttPressSharesTheLatestFix() {
        shadowOf(started.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        started.logInForEmergencies(rest)
        started.server!!.setUserConfig("alice", "sl_time", "3600")
        started.server!!.setUserConfig("alice", "allow_slptt", "1")
        started.server!!.setUserConfig("alice", "allow_sl", "1")
        started.idleUntil { started.container.userManager.getCurrentUser().extras["allow_sl"] == "1" }
        val locations = shadowOf(started.app.getSystemService(LocationManager::class.java))
        started.idleUntil { locations.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
        fun fix(latitude: Double) {
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; longitude = 18.06; accuracy = 5f })
            shadowOf(Looper.getMainLooper()).idle()
        }
        // GPS gives fixes on and on: the location requests may stand before the interactor listens.
        started.idleUntil { fix(59.35); sharedLatitude() == 59.35 }
        fix(59.36)
        started.app.sendBroadcast(android.content.Intent("android.intent.action.PTT.down")
            .setClass(started.app, com.norvivex.flex.service.hardware.api.NorvivexApiBroadcastReceiverWrapper::class.java))
        started.idleUntil { sharedLatitude() == 59.36 }
        assertEquals(59.36, sharedLatitude()!!, 1e-9)
    }
}
