/*
 * Zone feature with a type, optional polygon geometry and optional style properties, compared
 * field by field.
 */
package app.mapping

class ZoneFeature(
        var zoneFeatureId: Int = 0,
        var type: String = "",
        var geometry: GeoJsonPolygon? = null,
        var properties: ZoneProperties? = null
) {

    /**
     * Combines the four fields with the usual multiply-by-31 scheme, where a null geometry or
     * properties adds 0; for example, id 2 with type "" and both null gives ((2*31+0)*31+0)*31+0 =
     * 59582.
     */
    override fun hashCode(): Int {
        var result = zoneFeatureId
        result = 31 * result + type.hashCode()
        result = 31 * result + geometry.hashCode()
        result = 31 * result + properties.hashCode()

        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZoneFeature) return false

        if (zoneFeatureId != other.zoneFeatureId) return false
        if (type != other.type) return false
        if (geometry != other.geometry) return false
        if (properties != other.properties) return false

        return true
    }

    override fun toString(): String {
        return "ZoneFeature(id=$zoneFeatureId, type=$type, geometry=$geometry, properties=$properties)"
    }
}
