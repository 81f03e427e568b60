package app.mapping

import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointsResponseDto
import com.norvivex.connectiongateway.retrofit.map.dto.ZonesResponseDto

/**
 * The request body for posting a waypoint: a list holding it, or an empty list for null.
 */
fun mapToWaypointsDto(waypoint: Waypoint?): WaypointsResponseDto =
    WaypointsResponseDto(waypoints = listOfNotNull(waypoint?.toDto()))

/**
 * The zones of a zones reply, each converted by ZoneMapper.
 */
fun mapToZones(response: ZonesResponseDto): List<Zone> = response.zones.map(ZoneMapper::toZone)

/**
 * Copies a waypoint received from the server into the app model, field by field.
 */
fun WaypointDto.toModel(): Waypoint = Waypoint(
    id = id,
    createdAt = createdAt,
    updatedAt = updatedAt,
    lineRes = lineRes?.toModel(),
    pointsRes = pointsRes?.map { it.toModel() },
    serverId = serverId
)

private fun WaypointDto.LatLngDto.toModel() = Waypoint.LatLng(lat, lng)

private fun WaypointDto.WaypointLineDto.toModel() = Waypoint.WaypointLine(
    name = name,
    latlngs = latlngs.map { it.toModel() },
    style = style.let {
        Waypoint.Style(
            it.stroke, it.color, it.weight, it.opacity, it.fill, it.fillColor, it.fillOpacity,
            it.dashArray, it.lineCap, it.lineJoin, it.clickable, it.pointerEvents, it.className
        )
    }
)

private fun WaypointDto.PointElementDto.toModel() = Waypoint.PointElement(
    pointNum = pointNum,
    pointName = pointName,
    pointLatLng = pointLatLng.toModel(),
    pointLabel = pointLabel,
    pointDetail = pointDetail,
    pointFill = pointFill,
    pointIcon = pointIcon.let {
        Waypoint.PointIcon(
            Waypoint.IconSize(it.iconSize.x, it.iconSize.y),
            Waypoint.IconAnchor(it.iconAnchor.x, it.iconAnchor.y),
            it.popupAnchor?.let { anchor -> Waypoint.PopupAnchor(anchor.x, anchor.y) },
            it.className, it.color, it.html
        )
    },
    pointStyle = pointStyle.let {
        Waypoint.PointStyle(
            it.stroke, it.color, it.weight, it.opacity, it.fill, it.fillColor, it.fillOpacity,
            it.dashArray, it.lineCap, it.lineJoin, it.clickable, it.pointerEvents, it.className
        )
    },
    pointCircleRadius = pointCircleRadius,
    pointCircleStyle = pointCircleStyle.let {
        Waypoint.PointCircleStyle(
            it.stroke, it.color, it.weight, it.opacity, it.fill, it.fillColor, it.fillOpacity,
            it.dashArray, it.lineCap, it.lineJoin, it.clickable, it.pointerEvents, it.className
        )
    }
)

private fun Waypoint.toDto(): WaypointDto = WaypointDto(
    id = id,
    createdAt = createdAt,
    updatedAt = updatedAt,
    lineRes = lineRes?.let { line ->
        WaypointDto.WaypointLineDto(
            name = line.name,
            latlngs = line.latlngs.map { it.toDto() },
            style = line.style.let {
                WaypointDto.StyleDto(
                    it.stroke, it.color ?: "", it.weight, it.opacity, it.fill, it.fillColor ?: "", it.fillOpacity,
                    it.dashArray ?: "", it.lineCap ?: "", it.lineJoin ?: "", it.clickable, it.pointerEvents ?: "",
                    it.className ?: ""
                )
            }
        )
    },
    pointsRes = pointsRes?.map { it.toDto() },
    serverId = serverId
)

private fun Waypoint.LatLng.toDto() = WaypointDto.LatLngDto(lat, lng)

private fun Waypoint.PointElement.toDto() = WaypointDto.PointElementDto(
    pointNum = pointNum,
    pointName = pointName,
    pointLatLng = pointLatLng.toDto(),
    pointLabel = pointLabel,
    pointDetail = pointDetail,
    pointFill = pointFill,
    pointIcon = pointIcon.let {
        WaypointDto.PointIconDto(
            WaypointDto.IconSizeDto(it.iconSize.x, it.iconSize.y),
            WaypointDto.IconAnchorDto(it.iconAnchor.x, it.iconAnchor.y),
            it.popupAnchor?.let { anchor -> WaypointDto.PopupAnchorDto(anchor.x, anchor.y) },
            it.className, it.color, it.html
        )
    },
    pointStyle = pointStyle.let {
        WaypointDto.PointStyleDto(
            it.stroke, it.color, it.weight, it.opacity, it.fill, it.fillColor, it.fillOpacity,
            it.dashArray, it.lineCap, it.lineJoin, it.clickable, it.pointerEvents, it.className
        )
    },
    pointCircleRadius = pointCircleRadius,
    pointCircleStyle = pointCircleStyle.let {
        WaypointDto.PointCircleStyleDto(
            it.stroke, it.color, it.weight, it.opacity, it.fill, it.fillColor, it.fillOpacity,
            it.dashArray, it.lineCap, it.lineJoin, it.clickable, it.pointerEvents, it.className
        )
    }
)
