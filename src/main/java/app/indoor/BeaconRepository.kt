/*
 * Declares the reactive beacon store: reads return a Single, while create, update and remove only
 * signal completion through a Completable.
 */
package app.indoor

import beacon.model.FixedBeacon
import io.reactivex.Completable
import io.reactivex.Single

interface BeaconRepository {
    fun removeBeacon(id: String, level: Int): Completable
    fun getAllBeacons(): Single<List<FixedBeacon>>
    fun getBeaconForId(id: String): Single<FixedBeacon>
    fun updateBeacon(oldBeaconLevel: Int, beacon: FixedBeacon): Completable
    fun createBeacon(beacon: FixedBeacon): Completable
}
