/*
 * Keeps one map polygon per zone id on an osmdroid MapView. Every public call changes the polygons
 * map and mapView.overlays together, then invalidates the view so the map redraws. drawZone builds
 * a styled polygon from the zone's feature and registers it in both places. Only overlays recorded
 * in the map are removed, so other overlays on the view are left alone.
 */
package app.zone.map

import android.graphics.Color
import app.mapping.Zone
import app.menu.ColorParser
import com.norvivex.flex.ptt100.R
import download.EventBus
import markers.MarkerStore
import org.osmdroid.views.MapView
import org.osmdroid.util.GeoPoint
import overlay.PolygonOverlay

class ZoneOverlayManager(private val mapView: MapView) : MarkerStore {

    private val polygons = HashMap<Int, PolygonOverlay>()

    private fun drawZone(zone: Zone) {
        val polygon = PolygonOverlay(mapView)
        // A zone without a style is skipped: the new polygon is dropped and nothing is added.
        val style = zone.feature?.properties?.style ?: return

        try {
            val fillColor = ColorParser.withAlpha(
                color = Color.parseColor(style.fillColor),
                alpha = style.fillOpacity,
            )
            polygon.fillPaint.color = fillColor

            val borderColor = ColorParser.withAlpha(
                color = Color.parseColor(style.color),
                alpha = style.opacity,
            )
            polygon.outlinePaint.color = borderColor
        } catch (_: IllegalArgumentException) {
            polygon.fillPaint.color = mapView.resources.getColor(R.color.red_2)
            polygon.outlinePaint.color = mapView.resources.getColor(R.color.red_2)
        }

        zone.feature?.properties?.style?.className?.let { className ->
            polygon.className = className
        }
        polygon.outlinePaint.strokeWidth = style.weight.toFloat()

        val points = ArrayList<GeoPoint>()
        // Only the first ring is used, and each pair is read as longitude then latitude, so [13.4,
        // 52.5] becomes GeoPoint(52.5, 13.4). A zone with no coordinates is skipped.
        zone.feature?.geometry?.coordinates?.let { coordinates ->
            for (i in coordinates[0].indices) {
                points.add(
                    GeoPoint(
                        coordinates[0][i][1],
                        coordinates[0][i][0],
                    )
                )
            }
        } ?: return

        polygon.setPoints(points)
        polygons[zone.zoneId] = polygon

        mapView.overlays.add(polygon)
    }

    override fun clear() {
        polygons.values.forEach { mapView.overlays.remove(it) }
        polygons.clear()
        mapView.invalidate()
    }

    override fun addMarker(zone: Zone) {
        EventBus.debug { "update: $zone" }

        // Removing the old overlay first means that redrawing a known zone replaces its polygon
        // instead of stacking a second one.
        val polygon = polygons[zone.zoneId]
        if (polygon != null) mapView.overlays.remove(polygon)
        drawZone(zone)
        mapView.invalidate()
    }

    override fun removeMarker(zone: Zone) {
        EventBus.debug { "delete: $zone" }

        val polygon = polygons[zone.zoneId]
        if (polygon != null) mapView.overlays.remove(polygon)
        polygons.remove(zone.zoneId)
        mapView.invalidate()
    }

    override fun updateMarker(zone: Zone) {
        EventBus.debug { "create: $zone" }

        drawZone(zone)
        mapView.invalidate()
    }

    override fun setMarkers(markers: List<Zone>) {
        polygons.values.forEach { mapView.overlays.remove(it) }
        polygons.clear()
        markers.forEach { drawZone(it) }
        mapView.invalidate()
    }
}
