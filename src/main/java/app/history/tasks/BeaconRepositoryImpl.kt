/*
 * Keeps fixed beacons in an id-keyed in-memory cache in front of a remote source. Each operation
 * first logs through EventBus, then returns an Rx type built on a remote call. Writes change the
 * cache only in completion or success callbacks, so a failed remote call leaves it as it was.
 * Import skips cached ids, and listing uses the cache unless a refresh is forced or the cache is
 * empty.
 */
package app.history.tasks

import app.callbacks3.CallbackAdapter
import app.callbacks4.DispatchCallback as DispatchHandler
import app.indoor.BeaconRepository as BeaconRemoteSource
import app.scanner.ScanResultSource
import beacon.model.FixedBeacon
import download.EventBus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap
import unnamed.TaggedLambda
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleFlatMap

class BeaconRepositoryImpl(
  @JvmField internal val remoteSource: BeaconRemoteSource,
  private val signalSource: ScanResultSource
) : BeaconRepository {

  /**
   * A concurrent map, so Rx callbacks on other threads can change it safely.
   */
  val beaconCache = ConcurrentHashMap<String, FixedBeacon>()

  /**
   * Replaces any entry with the same id.
   */
  fun cacheBeacon(beacon: FixedBeacon) {
    beaconCache[beacon.id] = beacon
  }

  override fun deleteBeacon(id: String, levelId: Int): Completable {
    EventBus.log(RemoveBeaconLog(id))
    // BeaconTask kind 0 drops the id from the cache only after the remote removal completes.
    return remoteSource.removeBeacon(id, levelId)
      .doOnComplete(BeaconTask(this, id, 0))
  }

  override fun pollBestSignalBeacon(): Single<FixedBeacon> {
    EventBus.log(PollBestSignalLog)
    return SingleFlatMap(signalSource.bestBeacon, CallbackAdapter(this, 5) as io.reactivex.functions.Function<Any?, Single<FixedBeacon>>)
  }

  override fun importBeacons(beacons: List<FixedBeacon>): Single<List<FixedBeacon>> {
    // Skip beacons that are already cached
    val customerAwarePlacement = beacons.filter { beaconCache[it.id] == null }
    EventBus.log(ImportBeaconsLog(beacons, customerAwarePlacement))
    return SingleDoOnSuccess(
      Observable.fromIterable(customerAwarePlacement)
        .flatMap(TaggedLambda(this, 4) as io.reactivex.functions.Function<FixedBeacon, Observable<FixedBeacon>>, 5)
        .toList(),
      DispatchHandler(this, 9) as io.reactivex.functions.Consumer<Any?>)
  }

  /**
   * updates the beacon if it is cached,
   * creates a new one if it is not cached
   */
  override fun saveBeacon(beacon: FixedBeacon): Completable {
    EventBus.log(SaveBeaconLog(beacon))
    // This is null at least when the id isn't cached, which selects the create path. Otherwise the
    // cached beacon's level drives the update.
    val currentBeacon = beaconCache[beacon.id]?.level
    return when (currentBeacon) {
      null -> {
        remoteSource.createBeacon(beacon).doOnComplete(CacheRunnable(this, beacon, 0))
      }
      else -> {
        remoteSource.updateBeacon(currentBeacon, beacon)
          .doOnComplete(TaskRunnable(this, beacon, 0))
      }
    }
  }

  override fun getAllBeacons(forceRefresh: Boolean): Single<List<FixedBeacon>> {
    EventBus.log(GetAllBeaconsLog(forceRefresh, this))
    // Poll cache
    return if (!forceRefresh && beaconCache.isNotEmpty()) {
      // A copied snapshot; ConcurrentHashMap gives no defined order.
      Single.just(beaconCache.values.toList())
    } else {
      // Poll remote
      SingleDoOnSuccess(remoteSource.getAllBeacons(), TaggedLambda(this, 7))
    }
  }
}
