/*
 * Beacon data operations as Rx types: reads emit one value, and writes only complete or fail.
 */
package app.beacon3

import app.beacon4.FixedBeaconDto
import io.reactivex.Completable
import io.reactivex.Single

interface BeaconRepository {
    fun getBeacons(): Single<List<FixedBeaconDto>>
    fun getBeacon(beaconCode: String): Single<FixedBeaconDto>
    fun saveBeacon(beacon: FixedBeaconDto): Completable
    fun updateBeaconLevel(levelId: Int, beacon: FixedBeaconDto): Completable
    fun removeBeaconLevel(beaconCode: String, levelId: Int): Completable
}
