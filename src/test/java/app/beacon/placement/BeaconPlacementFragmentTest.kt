package app.beacon.placement

import app.actions.ExpertBeaconEditViewModel
import app.indoor.RequestHandler
import app.indoor4.IndoorRequests
import beacon.model.FixedBeaconLevelWrapper
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Proxy
import org.koin.core.context.GlobalContext
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.ptt100.R
import connection.ConnectionFeature
import host.NoRendererMapView
import host.RealFilter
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
import org.robolectric.annotation.Config

/**
 * A beacon maintainer (trgm 2, fixed beacons on: il_active, il_fb) taps "Beacon placement" in the drawer; the
 * placement screen's beacons come from the gateway's api/indoor/beacons.
 * Mapbox's storage package is instrumented too: its native file source (no native library here) then does nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [RealFilter::class, NoRendererMapView::class], instrumentedPackages = ["com.mapbox.mapboxsdk.maps", "com.mapbox.mapboxsdk.net", "com.mapbox.mapboxsdk.storage"])
class BeaconPlacementFragmentTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun theMaintainersPlacementScreenLoadsTheGatewaysBeacons() {
        val activity = started.openBeaconPlacement(rest)
        val screen = { activity.supportFragmentManager.fragments.filterIsInstance<BeaconPlacementFragment>().singleOrNull() }
        started.idleUntil { screen()?.viewModel?.beaconList?.value?.isNotEmpty() == true }
        assertEquals(listOf("B-17"), screen()!!.viewModel.beaconList.value!!.map { it.id })
    }

    /**
     * The placement screen's levels are the gateway's levels of its fixed beacons location: those
     * of another location are left out. (The indoor client speaks TLS only, so it can't reach the
     * stand-in gateway; the levels request is answered here as the gateway answers it.)
     */
    @Test
    fun theLevelsOfTheFixedBeaconsLocationAreRead() {
        val answer = InLevels(listOf(InLevels.Level(id = 11, name = "Ground", locationId = 3), InLevels.Level(id = 12, name = "Roof", locationId = 4)), null, true)
        val requests = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IndoorRequests::class.java)) { _, method, _ ->
            if (method.name == "getLevels") Observable.just(answer) else null
        } as IndoorRequests
        val repository = app.indoor.LevelRepositoryImpl(GlobalContext.get().get(), { 1 })
        val levels = (RequestHandler(repository, 3, 0).apply(requests) as Single<*>).blockingGet()
        assertEquals(listOf(FixedBeaconLevelWrapper(11, "Ground")), levels)
    }
}

/** A beacon maintainer (trgm 2, fixed beacons on) logs in with the gateway and taps "Beacon placement" in the main screen's drawer. */
internal fun StartedApp.openBeaconPlacement(rest: StandInRest): MainDrawerActivity {
    loginSettings(serverConfig = mapOf("srv_uri" to rest.url, "il_active" to "1", "il_fb" to "1"))
    server!!.setUserConfig("alice", "trgm", "2")
    logInWithRest(rest)
    idleUntil { container.featureManager.getFeature(ConnectionFeature::class.java)?.defaultItem != null }
    return mainScreen().get().apply { tapDrawerItem(R.string.action_beacon_placement) }
}
