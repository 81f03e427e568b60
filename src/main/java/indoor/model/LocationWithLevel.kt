package indoor.model

import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations

data class LocationWithLevel(
    val title: String? = "",
    val description: String = "",
    val locationId: Int = 0,
    val projectId: String? = null,
    val fileId: String? = null,
    val levelNum: Int = 0,
    val levelId: Int = 0,
    val level: InLevels.Level? = null,
    val polygon: List<LatLng2>? = null
) {

    // Compares ids, texts and level only; project, file and polygon are left out
    override fun equals(other: Any?): Boolean {
        if (other !is LocationWithLevel) return false
        val sameFields = (locationId == other.locationId) and (title == other.title) and
            (description == other.description) and (levelNum == other.levelNum) and (levelId == other.levelId)
        // The level is compared only when this object has one; otherwise the other's level is not
        // checked.
        val ownLevel = level
        if (ownLevel != null) {
            val otherLevel = other.level
            return sameFields && otherLevel != null && ownLevel == otherLevel
        }
        return sameFields
    }

    // Uses only the fields that equals always compares
    override fun hashCode(): Int {
        return listOf(locationId, title, description, levelNum, levelId).hashCode()
    }

    companion object {

        /**
         * z is truncated, so z = 2.7 gives levelNum 2, and z = 0 falls back to the floor.
         */
        fun create(location: InLocations.Location, level: InLevels.Level): LocationWithLevel {
            // A positive z value is used as the level number, otherwise the floor
            val levelNumber: Int = if (level.z > 0) level.z.toInt() else level.floor

            // Points of the first ring that have exactly two coordinates
            val polygon = ArrayList<LatLng2>()
            // Null or empty coordinates leave the list empty. Points of any other size are
            // skipped, and the first value becomes the latitude.
            location
                .coordinates?.takeIf { it.isNotEmpty() }?.apply {
                    get(0)?.filter { it?.size == 2 }?.forEach {
                        polygon.add(LatLng2(it!![0]!!, it[1]!!))
                    }
                }

            // Null names become empty strings and null ids become 0. An empty polygon is stored as
            // null.
            return LocationWithLevel(
                title = location.name ?: "",
                description = level.name ?: "",
                locationId = location.id ?: 0,
                projectId = location.dmProjectId,
                fileId = location.dmFileId,
                levelNum = levelNumber,
                levelId = level.id ?: 0,
                level = level,
                polygon = polygon
                    .takeIf { it.isNotEmpty() }
            )
        }
    }
}
