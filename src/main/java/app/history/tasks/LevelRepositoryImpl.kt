/*
 * Caches beacon levels and the current location in front of a remote level source. Level lookups
 * first need a location, which loadCurrentLevel fetches remotely while currentLevel is still EMPTY
 * and otherwise reuses. getOrCreateLevel answers from the level set by exact name, and only goes
 * remote on a miss. saveLevels runs getOrCreateLevel per entry and drops failures. Overlay parsing
 * is pure and touches no state.
 */
package app.history.tasks

import app.call.flow.SwitchingCallback
import app.callbacks4.DispatchCallback
import app.callbacks.SwitchCallback
import app.callbacks4.DispatchingConsumer
import app.indoor.LevelRepository as LevelRemoteSource
import adapter2.DispatchAdapter
import beacon.model.FixedBeaconLevelWrapper
import beacon.model.FixedBeaconLocationWrapper
import download.EventBus
import com.mapbox.geojson.FeatureCollection
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.ConcurrentSkipListSet
import unnamed.TaggedLambda
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleFlatMap

internal class LevelRepositoryImpl(
  val remoteSource: LevelRemoteSource
) : LevelRepository {
  /**
   * Skip-list set ordered by natural ordering, so the wrapper must be Comparable. Duplicates are
   * judged by compareTo.
   */
  val levels = ConcurrentSkipListSet<FixedBeaconLevelWrapper>()
  /**
   * EMPTY marks "location not loaded yet".
   */
  var currentLevel: FixedBeaconLocationWrapper = FixedBeaconLocationWrapper.EMPTY

  override fun getOrCreateLevel(levelName: String): Single<FixedBeaconLevelWrapper> {
    EventBus.log(CreateLevelLog(levelName))
    // The name match is exact and made when the method is called, not on subscription.
    return levels.find { levelName == it.name }?.let { Single.just(it) } ?: run {
      SingleDoOnSuccess(
        SingleFlatMap(loadCurrentLevel(), SwitchCallback(this, levelName, 5) as io.reactivex.functions.Function<Any?, Single<FixedBeaconLevelWrapper>>),
        DispatchingConsumer(this, 11))
    }
  }

  /**
   * A null feature list yields an empty set. Example: level_name "L1", "L1", "L2" and one feature
   * without it gives {"L1", "L2"}.
   */
  override fun getLevelNamesFromOverlay(overlay: String): Set<String> =
    FeatureCollection.fromJson(overlay).features()
      .orEmpty()
      .filter { it.hasProperty("level_name") }
      .map { it.getStringProperty("level_name") }
      .toSet()

  /**
   * The parameter shadows the levels field. Failed lookups become empty streams, so they vanish
   * from the result. flatMap has no concurrency cap, so the order may differ from the input.
   */
  override fun saveLevels(levels: List<FixedBeaconLevelWrapper>): Single<List<FixedBeaconLevelWrapper>> =
    Observable.fromIterable(levels)
      .flatMap { getOrCreateLevel(it.name).toObservable().onErrorResumeNext(Observable.empty()) }
      .toList()

  override fun getLevels(): Single<List<FixedBeaconLevelWrapper>> {
    EventBus.log(GetLevelsLog)
    return SingleDoOnSuccess(SingleFlatMap(loadCurrentLevel(), DispatchCallback(this, 3) as io.reactivex.functions.Function<FixedBeaconLocationWrapper, Single<List<FixedBeaconLevelWrapper>>>),
      DispatchAdapter(this, 10))
  }

  private fun loadCurrentLevel(): Single<FixedBeaconLocationWrapper> {
    // when compares with equals, so any value equal to EMPTY is treated as not loaded.
    return when (currentLevel) {
      FixedBeaconLocationWrapper.EMPTY -> {
        // Every call goes remote while currentLevel stays EMPTY.
        remoteSource.getFixedBeaconLocation()
          .flatMap(SwitchingCallback(this, 5) as io.reactivex.functions.Function<Any?, Single<FixedBeaconLocationWrapper>>)
          .doOnSuccess(TaggedLambda(this, 8))
      }
      else -> Single.just(currentLevel)
    }
  }
}
