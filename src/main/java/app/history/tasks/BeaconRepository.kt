/*
 * Contract for saving, deleting, importing and listing fixed beacons, and for fetching the
 * best-signal beacon, all as Rx types.
 */
package app.history.tasks

import beacon.model.FixedBeacon
import io.reactivex.Completable
import io.reactivex.Single

interface BeaconRepository {
  fun saveBeacon(beacon: FixedBeacon): Completable
  fun pollBestSignalBeacon(): Single<FixedBeacon>
  fun deleteBeacon(id: String, levelId: Int): Completable
  fun importBeacons(beacons: List<FixedBeacon>): Single<List<FixedBeacon>>
  fun getAllBeacons(forceRefresh: Boolean): Single<List<FixedBeacon>>
}
