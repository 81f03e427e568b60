package indoor

import indoor.model.LocationWithLevel

/**
 * The floors of one indoor location. A level name is known when some floor carries it.
 */
class Floors(private val floors: List<LocationWithLevel>) {

    fun hasLevel(level: String): Boolean = floors.any { it.title == level }

    /**
     * Null when no floor has this id.
     */
    fun findFloor(floorId: Int): LocationWithLevel? = floors.firstOrNull { it.levelId == floorId }

    companion object {
        /**
         * Stands for a known level whose floor id is not among the floors.
         */
        @JvmField
        val fallback: LocationWithLevel = LocationWithLevel()
    }
}
