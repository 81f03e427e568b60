package app.errors

import android.location.Location
import app.config.UserProfile2
import app.users2.UserManager
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import features.indoor.view.DataSource
import features.indoor.view.SeriesView
import host.standIn
import indoor.LocationTracker
import indoor.model.IndoorPosition
import indoor.model.IndoorPositionContentCover
import indoor.model.IndoorResult
import io.reactivex.Notification
import io.reactivex.Observable
import location2.LocationSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PositionResolverLogTest {

    @Test
    fun errorNotificationLogsTheThrowableMessage() {
        val failed = Notification.createOnError<IndoorResult<IndoorPositionResponse.Content>>(IllegalStateException("no fix"))
        assertEquals("positionResolver.onNext: no fix", PositionResolverLog(failed).invoke())
    }

    /** The own position states the repository hands to the location manager, with their from-GPS flag. */
    private val ownStates = LinkedBlockingQueue<Pair<IndoorPosition, Boolean>>()
    private val users = standIn<UserManager> { name, _ -> if (name == "getCurrentUser") UserProfile2().apply { userId = 1 } else null }
    private val locationManager = standIn<LocationSource> { name, args ->
        if (name == "setPositionState") ownStates.add(args[0] as IndoorPosition to args[1] as Boolean)
        null
    }

    private fun repo(positioning: SeriesView = standIn(), gps: LocationTracker? = null) =
        IndoorPositionsRepoImpl(users, locationManager, positioning, gps, standIn<DataSource>(),
            IndoorPositionsRepoImpl.Modes.MapMode.DEFAULT, false, 50f) {}

    @Test
    fun anAccurateGpsFixOnTheShownLevelBecomesTheOwnPosition() {
        val fix = Location("gps").apply { latitude = 52.5; longitude = 13.4; accuracy = 10f }
        val gps = object : LocationTracker { override val locationStream: Observable<*> = Observable.just(fix) }
        val repo = repo(gps = gps)
        repo.setZoomRange(2 to 5)

        val markers = repo.getMarkerMap().subscribe()
        val own = ownStates.poll(5, TimeUnit.SECONDS)
        markers.dispose()
        repo.stop()

        assertEquals(2, own?.first?.levelId)
        assertEquals(52.5, own!!.first.gpsPosition!!.lat, 0.0)
        assertTrue(own.second)
    }

    @Test
    fun aPositionResolvedFromBeaconsBecomesTheOwnPosition() {
        val located = IndoorPositionContentCover(IndoorPositionResponse.Content(locationId = 5, levelId = 4, userId = 1), false, false)
        val repo = repo(positioning = standIn { name, _ -> if (name == "observeSeries") Observable.just(IndoorResult(located)) else null })

        repo.clearOverlays()
        repo.stop()

        val own = ownStates.poll()
        assertEquals(4, own?.first?.levelId)
        assertFalse(own!!.second)
    }

    @Test
    fun aColleaguesEmergencyPositionIsShownWhileTheMarkersAreWatched() {
        val emergency = IndoorPositionContentCover(IndoorPositionResponse.Content(locationId = 5, levelId = 4, userId = 7), true, true)
        val repo = repo(positioning = standIn { name, _ -> if (name == "observeStatus") Observable.just(emergency) else null })

        val markers = repo.getMarkerMap().subscribe()
        markers.dispose()
        repo.stop()

        assertEquals(listOf(7), repo.getMarkers().map { it.userId })
    }
}
