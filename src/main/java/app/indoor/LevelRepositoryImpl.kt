/*
 * Serves indoor levels and the fixed beacon location through the indoor level requests of the call
 * that gatewayHelper reports. The three Single methods take the first request object and flatMap
 * it through a function object that receives this repository. createFixedBeaconLocation instead
 * switches to a new Completable for each request object. All four methods log first through
 * EventBus.log.
 */
package app.indoor

import app.callbacks4.DispatchCallback
import app.callbacks3.SwitchingCallback
import app.emergency4.EmergencyController
import beacon.model.FixedBeaconLevelWrapper
import beacon.model.FixedBeaconLocationWrapper
import download.EventBus
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import app.indoor4.IndoorRequests

class LevelRepositoryImpl constructor(
        val gatewayHelper: EmergencyController,
        val serverId: () -> Int
) : LevelRepository {

    override fun getLevels(locationId: Int): Single<List<FixedBeaconLevelWrapper>> {
        EventBus.log {
            "getLevels: locationId=$locationId"
        }

        // firstOrError ignores request objects after the first. If the call stream completes
        // without one, the Single fails with NoSuchElementException.
        return indoorLevelsRequests.firstOrError().flatMap(RequestHandler(this, locationId, 0) as Function<IndoorRequests, Single<List<FixedBeaconLevelWrapper>>>)
    }

    override fun getFixedBeaconLocation(): Single<FixedBeaconLocationWrapper> {
        EventBus.log {
            "getFixedBeaconLocation"
        }
        return indoorLevelsRequests.firstOrError().flatMap(SwitchingCallback(this, 6) as Function<IndoorRequests, Single<FixedBeaconLocationWrapper>>)
    }

    override fun createLevel(level: String, locationId: Int): Single<FixedBeaconLevelWrapper> {
        EventBus.log {
            "createLevel: levelName=$level, locationId=$locationId"
        }
        return indoorLevelsRequests.firstOrError().flatMap(LevelRequestFunction(level, locationId, this) as Function<IndoorRequests, Single<FixedBeaconLevelWrapper>>)
    }

    override fun createFixedBeaconLocation(): Completable {
        EventBus.log {
            "createFixedBeaconLocation"
        }
        // A newer request object disposes the Completable started for the previous one.
        return indoorLevelsRequests.switchMapCompletable(DispatchCallback(this, 4) as Function<IndoorRequests, Completable>)
    }

    /**
     * A getter, so every read maps a fresh observeCurrentCall stream.
     */
    val indoorLevelsRequests get() = gatewayHelper.observeCurrentCall().map { it.indoorLevelsRequests }
}
