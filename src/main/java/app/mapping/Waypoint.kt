/*
 * Models a mapped route as one styled polyline plus an optional list of marker points, each with
 * its own icon, marker style and circle style. Every property has a default, so any type here can
 * be built with no arguments.
 */
package app.mapping

import android.graphics.Color
import util.colorToHex

/**
 * Defaults give an empty line and a null point list, so readers of pointsRes must handle null.
 */
data class Waypoint(
	val id: Int = 0,
	val createdAt: String? = null,
	val updatedAt: String? = null,
	var lineRes: WaypointLine? = WaypointLine(),
	var pointsRes: List<PointElement>? = null,
	val serverId: Int? = null,
) {
	data class	WaypointLine(
		val name: String = "",
		val latlngs: List<LatLng> = listOf(),
		val style: Style = Style(),
	)

	data class LatLng(
		val lat: Double = 0.0,
		val lng: Double = 0.0,
	)

	/**
	 * Defaults of 12,12 are half of the default 24x24 IconSize, which puts the anchor at the
	 * icon's centre.
	 */
	data class IconAnchor(
		val x: Double = 12.0,
		val y: Double = 12.0,
	)

	data class PopupAnchor(
		val x: Double = 0.0,
		val y: Double = 0.0,
	)

	data class IconSize(
		val x: Double = 24.0,
		val y: Double = 24.0,
	)

	data class	Style(
		val stroke: Boolean = false,
		val color: String? = "",
		val weight: Double = 0.0,
		val opacity: Double = 0.0,
		val fill: Boolean = false,
		val fillColor: String? = "",
		val fillOpacity: Double = 0.0,
		val dashArray: String? = "",
		val lineCap: String? = "",
		val lineJoin: String? = "",
		val clickable: Boolean = false,
		val pointerEvents: String? = "",
		val className: String? = "",
	)

	/**
	 * A point given no position lands at 0,0, and pointFill is kept apart from the icon colour.
	 */
	data class	PointElement(
		val pointNum: Int? = null,
		val pointName: String? = null,
		val pointLatLng: LatLng = LatLng(0.0, 0.0),
		val pointLabel: String? = null,
		val pointDetail: String? = null,
		val pointFill: String = "#550000",
		val pointIcon: PointIcon = PointIcon(),
		val pointStyle: PointStyle = PointStyle(),
		val pointCircleRadius: Double = 0.0,
		val pointCircleStyle: PointCircleStyle = PointCircleStyle(),
	)

	/**
	 * Because the default html reads color, passing only color = Color.BLUE gives a blue pin,
	 * while passing html explicitly leaves color out of the markup.
	 */
	data class	PointIcon(
		val iconSize: IconSize = IconSize(),
		val iconAnchor: IconAnchor = IconAnchor(),
		val popupAnchor: PopupAnchor? = null,
		val className: String? = null,
		val color: Int = Color.RED,
		// Default marker: a pin-shaped SVG filled with the icon colour
		val html: String =  buildString {
			append(
				"""<svg width="24" height="24"><path d="M12 2C8.13 2 5 5.13 5 9c0 5.25 7 13 7 13s7-7.75 7-13c0-3.87-3.13-7-7-7zm0 9.5c-1.38 0-2.5-1.12-2.5-2.5s1.12-2.5 2.5-2.5 2.5 1.12 2.5 2.5-1.12 2.5-2.5 2.5z" fill="${colorToHex(color)}"/></svg>"""
			)
		},
	)

	/**
	 * Defaults give a solid white fill with no stroke.
	 */
	data class PointStyle(
		val stroke: Boolean = false,
		val color: String = "#ff0000",
		val weight: Double = 0.0,
		val opacity: Double = 0.0,
		val fill: Boolean = true,
		val fillColor: String = "#ffffff",
		val fillOpacity: Double = 1.0,
		val dashArray: String? = null,
		val lineCap: String? = null,
		val lineJoin: String? = null,
		val clickable: Boolean = false,
		val pointerEvents: String? = null,
		val className: String = "",
	)

	/**
	 * Defaults draw a dashed outline only, with stroke on, fill off and a 3,3 dash pattern.
	 */
	data class	PointCircleStyle(
		val stroke: Boolean = true,
		val color: String = "#090",
		val weight: Double = 1.0,
		val opacity: Double = 0.8,
		val fill: Boolean = false,
		val fillColor: String = "#0F0",
		val fillOpacity: Double = 0.2,
		val dashArray: String = "3,3",
		val lineCap: String? = null,
		val lineJoin: String? = null,
		val clickable: Boolean = false,
		val pointerEvents: String? = null,
		val className: String = "",
	)
}
