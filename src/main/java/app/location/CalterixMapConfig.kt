/*
 * Turns a server map config DTO into an immutable model of coordinates, levels and buildings.
 * fromApi parses the centre and the buildings in separate try blocks, so a failure in either still
 * yields a config with a fallback value, while toLevels serves both the top-level and the
 * per-building level lists.
 */
package app.location

import app.calterix.BuildingParseErrorLog
import app.calterix.LevelCenterParseErrorLog
import com.norvivex.flex.features.calterix_positioning.data.dto.CalterixMapConfigDto
import logging.logxt

data class CalterixMapConfig(
  val apiKey: String,
  val locationName: String,
  val locationId: Int,
  val backgroundProvider: String,
  val defaultMapCenter: Coordinates,
  val levels: List<Level>,
  val buildings: List<Building>
) {
  data class Coordinates(val latitude: Double, val longitude: Double)

  data class Level(val name: String, val id: Int)

  data class Building(
    val name: String,
    val coordinates: Coordinates,
    val area: List<Coordinates>,
    val levels: List<Level>
  )

  companion object {
    /**
     * Both values are Double.MAX_VALUE, far outside any real latitude or longitude, so callers can
     * test against this instance.
     */
    @JvmField
    val UNSET_CENTER = Coordinates(Double.MAX_VALUE, Double.MAX_VALUE)

    /**
     * The centre comes as "(latitude|longitude)"; one that does not parse is logged and gives
     * UNSET_CENTER. One bad building is logged and leaves the building list empty.
     */
    /** The levels a server config lists, in its order. */
    @JvmStatic
    fun toLevels(levels: List<CalterixMapConfigDto.LevelDto>): List<Level> = levels.map { Level(it.name, it.id) }

    @JvmStatic
    fun fromApi(apiKey: String, dto: CalterixMapConfigDto): CalterixMapConfig {
      val center = try {
        // For "(1.5|2.25)" this gives [1.5, 2.25], and take(2) drops any third part; a single part
        // makes values[1] throw, and non-numeric text throws NumberFormatException, both caught
        // below.
        val values = dto.defaultMapCenter.removeSurrounding("(", ")").split("|").take(2).map { it.toDouble() }
        Coordinates(values[0], values[1])
      } catch (e: Exception) {
        logxt(LevelCenterParseErrorLog(e, dto.defaultMapCenter))
        UNSET_CENTER
      }
      val buildings = try {
        dto.buildings.map { building ->
          Building(
            building.name,
            Coordinates(building.coordinates.latitude, building.coordinates.longitude),
            building.area.map { Coordinates(it.latitude, it.longitude) },
            toLevels(building.levels)
          )
        }
      } catch (e: Exception) {
        logxt(BuildingParseErrorLog(e, dto.buildings))
        emptyList()
      }
      // The top-level levels are mapped outside any try, so a failure there is not caught in this
      // method.
      return CalterixMapConfig(
        apiKey,
        dto.name,
        dto.locationid,
        dto.backgroundProvider,
        center,
        toLevels(dto.levels),
        buildings
      )
    }
  }
}
