package app.history.tasks

import beacon.model.FixedBeaconLevelWrapper
import io.reactivex.Single

/**
 * getOrCreateLevel returns a level with the given name, creating it if none exists.
 */
interface LevelRepository {
  fun getLevels(): Single<List<FixedBeaconLevelWrapper>>
  fun getOrCreateLevel(levelName: String): Single<FixedBeaconLevelWrapper>
}
