package app.history.tasks

import beacon.model.FixedBeaconLevelWrapper
import io.reactivex.Single

/**
 * getOrCreateLevel returns a level with the given name, creating it if none exists.
 */
interface LevelRepository {
  fun getLevels(): Single<List<FixedBeaconLevelWrapper>>
  fun getOrCreateLevel(levelName: String): Single<FixedBeaconLevelWrapper>

  /**
   * The distinct level names that the overlay GeoJSON gives in its features' level_name property.
   */
  fun getLevelNamesFromOverlay(overlay: String): Set<String>

  /**
   * Gets or creates a level for each given one by its name; a level that fails is left out.
   */
  fun saveLevels(levels: List<FixedBeaconLevelWrapper>): Single<List<FixedBeaconLevelWrapper>>
}
