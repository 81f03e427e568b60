/*
 * Builds a log line that lists each location as a (locationId, levelId) pair.
 */
package app.functions

import indoor.model.LocationWithLevel

class LocationsWithLevelsLog(
    val locations: Collection<LocationWithLevel>
) : Function0<String> {
    override fun invoke(): String {
        val list = this.locations.map {
            Pair(it.locationId, it.levelId)
        }
        // An empty collection prints as "[]".
        return "bindView.mapDataCase.getLocationsWithLevels: list of locationId to levelId: $list"
    }
}
