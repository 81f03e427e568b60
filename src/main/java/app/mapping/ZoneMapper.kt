package app.mapping

import com.norvivex.connectiongateway.retrofit.map.dto.GeoJsonPathEntity
import com.norvivex.connectiongateway.retrofit.map.dto.ZoneDto

/**
 * Turns the server's zone records into zones; a record without geometry or style gives a zone
 * feature without them.
 */
object ZoneMapper {

    @JvmStatic
    fun toZone(dto: ZoneDto): Zone = Zone(
        zoneId = dto.id,
        feature = ZoneFeature(
            zoneFeatureId = dto.id,
            type = dto.type ?: "",
            geometry = dto.geometry?.let { GeoJsonPolygon(it.coordinates) },
            properties = dto.properties?.let { ZoneProperties(toPath(it.style)) }
        )
    )

    private fun toPath(style: GeoJsonPathEntity): GeoJsonPath = GeoJsonPath(
        style.stroke, style.color, style.weight, style.opacity, style.fill, style.fillColor,
        style.fillOpacity, style.dashArray, style.lineCap, style.lineJoin, style.clickable,
        style.pointerEvents, style.className
    )
}
