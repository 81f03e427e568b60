/*
 * Declares the reactive contract for indoor levels and the fixed beacon location; level listing
 * and creation are keyed by a location id.
 */
package app.indoor

import beacon.model.FixedBeaconLevelWrapper
import beacon.model.FixedBeaconLocationWrapper
import io.reactivex.Completable
import io.reactivex.Single

interface LevelRepository {
    fun createFixedBeaconLocation(): Completable
    fun getLevels(locationId: Int): Single<List<FixedBeaconLevelWrapper>>
    fun createLevel(level: String, locationId: Int): Single<FixedBeaconLevelWrapper>
    fun getFixedBeaconLocation(): Single<FixedBeaconLocationWrapper>
}
