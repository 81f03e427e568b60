/*
 * Routes every beacon operation through the beacon placement requests of the call that
 * gatewayHelper currently reports. The two reads pick a request object from that stream, run a
 * function object on it and map the DTOs they get back to FixedBeacon values. The three writes
 * switch to a new Completable for each request object. Every method first logs its arguments
 * lazily through EventBus.log.
 */
package app.indoor

import app.beacon3.BeaconLookupFunction
import app.beacon3.BeaconRepository as BeaconRemoteRepository
import app.beacon4.FixedBeaconDto
import app.beacon3.BeaconRequestFunction
import app.beacon3.BeaconResponseMapper
import app.emergency4.EmergencyController
import app.indoor4.ResultMapper
import app.rx3.ResponseMapper
import beacon.model.FixedBeacon
import download.EventBus
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

class BeaconRepositoryImpl constructor(
        val gatewayHelper: EmergencyController,
        val serverId: () -> Int
) : BeaconRepository {

    override fun removeBeacon(id: String, level: Int): Completable {
        EventBus.log {
            "removeBeacon: id=$id, level=$level"
        }
        // switchMapCompletable starts a Completable for each request object and disposes the
        // running one when a newer object arrives. It completes only after the call stream and the
        // last inner Completable have both completed.
        return beaconPlacementRequests.switchMapCompletable(RequestHandler(id, level, 1) as Function<BeaconRemoteRepository, Completable>)
    }

    override fun getAllBeacons(): Single<List<FixedBeacon>> {
        EventBus.log {
            "getAllBeacons"
        }
        // lastOrError emits only after the call stream completes, and then uses its last request
        // object. A stream that completes empty fails the Single with NoSuchElementException.
        return beaconPlacementRequests.lastOrError().flatMap(ResponseMapper.READ_VALUE as Function<BeaconRemoteRepository, Single<List<FixedBeaconDto>>>)
                .map(BeaconResponseMapper.dtoList as Function<List<FixedBeaconDto>, List<FixedBeacon>>)
    }

    override fun getBeaconForId(id: String): Single<FixedBeacon> {
        EventBus.log {
            "getBeaconForId: id=$id"
        }
        return beaconPlacementRequests.lastOrError().flatMap(BeaconLookupFunction(id, 1) as Function<BeaconRemoteRepository, Single<FixedBeaconDto>>)
                .map(app.map3.ResponseMapper.yearbookCard as Function<FixedBeaconDto, FixedBeacon>)
    }

    override fun updateBeacon(oldBeaconLevel: Int, beacon: FixedBeacon): Completable {
        EventBus.log {
            "updateBeacon: oldBeaconLevel=$oldBeaconLevel, beacon=$beacon"
        }
        return beaconPlacementRequests.switchMapCompletable(BeaconRequestFunction(oldBeaconLevel, beacon, this, 2) as Function<BeaconRemoteRepository, Completable>)
    }

    override fun createBeacon(beacon: FixedBeacon): Completable {
        EventBus.log {
            "createBeacon: beacon=$beacon"
        }
        return beaconPlacementRequests.switchMapCompletable(ResultMapper(beacon, this, 1) as Function<BeaconRemoteRepository, Completable>)
    }

    /**
     * Being a getter, this builds a new mapped Observable from observeCurrentCall on every read
     * rather than sharing one.
     */
    val beaconPlacementRequests get() = gatewayHelper.observeCurrentCall().map { it.beaconPlacementRequests }

}
