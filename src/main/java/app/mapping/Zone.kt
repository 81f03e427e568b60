/*
 * Zone record whose identity is its zoneId alone.
 */
package app.mapping

import java.util.Date

class Zone(
        var zoneId: Int = 0,
        var serverId: Int = 0,
        var createdAt: Date? = null,
        var updatedAt: Date? = null,
        var feature: ZoneFeature? = null
) {

    /**
     * Equality and hash use only zoneId, so two zones with the same id match even if their dates
     * or feature differ.
     */
    override fun hashCode(): Int = zoneId

    override fun equals(other: Any?): Boolean {
        return other != null && other is Zone && zoneId == other.zoneId
    }

    override fun toString(): String {
        return "Zone(id=$zoneId, serverId=$serverId, createdAt=$createdAt, updatedAt=$updatedAt, feature=$feature)"
    }
}
