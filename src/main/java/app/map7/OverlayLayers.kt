/*
 * Draws GeoJSON overlays on a map through one fixed source id and four layers that split features
 * by geometry type. addOverlayLayers adds the source, then fill, line, circle and label layers
 * that read styling from feature properties and fall back to literals. addItems and removeItems
 * keep an ordered set of features and call showItems. showItems updates the source if it already
 * exists, or otherwise passes the JSON to setOverlay, which hands it to a GeoJsonStyleLoader on
 * the map.
 */
package app.map7

import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import android.graphics.Color
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import download.EventBus

class OverlayLayers(@JvmField val mapView: MapView) {

    companion object {
        @JvmField
        val defaultOffset = arrayOf(1f, 0f)
    }

    fun addOverlayLayers(geoJson: String, style: Style) {
        // Create a GeoJsonSource from the geoJson string
        val sourceId = "overlay-source-id"
        // Every layer below reads from this one source id, and showItems looks it up by the same
        // literal.
        style.addSource(GeoJsonSource(sourceId, geoJson))

        // Add polygon layer for areas
        val fillId = "overlay-fill-layer-id"
        val fillLayer = FillLayer(fillId, sourceId)
        // Each paint value reads the feature property with the same key when it is present. For
        // example, a polygon with "fill" set and no "fill-opacity" uses its own colour at opacity
        // 0.5.
        fillLayer.setProperties(
            PropertyFactory.fillColor(
                Expression.switchCase(Expression.has("fill"), Expression.get("fill"), Expression.literal("#555555"))
            ),
            PropertyFactory.fillOpacity(Expression.switchCase(Expression.has("fill-opacity"), Expression.get("fill-opacity"), Expression.literal(0.5f)))
        )
        // This filter keeps line and point features out of the fill layer; the layers below use
        // the same pattern for their own geometry types.
        fillLayer.setFilter(
            Expression.any(
                Expression.eq(Expression.geometryType(), "Polygon"),
                Expression.eq(Expression.geometryType(), "MultiPolygon")
            )
        )
        // This placement depends on the style containing a layer with this id.
        style.addLayerBelow(fillLayer, "road-rail-tracks")

        // Add line-layer for poly-lines
        val linesId = "overlay-lines-layer-id"
        val linesLayer = LineLayer(linesId, sourceId)
        linesLayer.setProperties(
            PropertyFactory.lineColor(
                Expression.switchCase(Expression.has("stroke"), Expression.get("stroke"), Expression.literal("#555555"))
            ),
            PropertyFactory.lineOpacity(Expression.switchCase(Expression.has("stroke-opacity"), Expression.get("stroke-opacity"), Expression.literal(0.5f))),
            PropertyFactory.lineWidth(
                Expression.switchCase(Expression.has("stroke-width"), Expression.get("stroke-width"), Expression.literal(2f))
            )
        )
        linesLayer.setFilter(
            Expression.any(
                Expression.eq(Expression.geometryType(), "LineString"),
                Expression.eq(Expression.geometryType(), "MultiLineString")
            )
        )
        // Each layer is placed below the one added before it, so the stack from the top is
        // road-rail-tracks, fill, lines, circles.
        style.addLayerBelow(linesLayer, "overlay-fill-layer-id")

        // Add circle layer for points
        val pointCircleId = "overlay-point-circle-layer-id"
        val pointCircleLayer = CircleLayer(pointCircleId, sourceId)
        pointCircleLayer.setProperties(
            PropertyFactory.circleColor(
                Expression.switchCase(Expression.has("marker-color"), Expression.get("marker-color"), Expression.literal("#7e7e7e"))
            ),
            PropertyFactory.circleRadius(5f)
        )
        pointCircleLayer.setFilter(
            Expression.any(
                Expression.eq(Expression.geometryType(), "Point"),
                Expression.eq(Expression.geometryType(), "MultiPoint")
            )
        )
        // Points are drawn underneath the lines and areas of the overlay.
        style.addLayerBelow(pointCircleLayer, linesId)

        // Add symbol layer for point labels
        val pointLabelId = "overlay-point-label-layer-id"
        val pointLabelLayer = SymbolLayer(pointLabelId, sourceId)
        // The label text is the feature's "title" property, offset to the right of the point by
        // defaultOffset.
        pointLabelLayer.setProperties(
            PropertyFactory.textField(Expression.get("title")),
            PropertyFactory.textAnchor("left"),
            PropertyFactory.textOffset(defaultOffset),
            PropertyFactory.textSize(12f),
            PropertyFactory.textColor(Color.DKGRAY),
            PropertyFactory.textHaloColor(Color.WHITE),
            PropertyFactory.textHaloWidth(1f)
        )
        pointLabelLayer.setFilter(
            Expression.any(
                Expression.eq(Expression.geometryType(), "Point"),
                Expression.eq(Expression.geometryType(), "MultiPoint")
            )
        )
        // Labels sit under the style's country labels and above most other layers, so they are
        // placed apart from the circles.
        style.addLayerBelow(pointLabelLayer, "country-label")
    }

    /**
     * The features shown on the overlay; addItems and removeItems change this set and show it again.
     */
    private val items = LinkedHashSet<Feature>()

    /**
     * Because items is a LinkedHashSet, a feature that is already present (by equals) is not added
     * twice, and the first insertion order is kept.
     */
    fun addItems(newItems: Collection<Feature>) {
        items.addAll(newItems)
        showItems()
    }

    fun removeItems(oldItems: Collection<Feature>) {
        // Features not present in the set are ignored, and the display is refreshed either way.
        items.removeAll(oldItems.toSet())
        showItems()
    }

    /**
     * Replaces the data of the overlay source once the layers exist; before that the layers are
     * built from the items.
     */
    private fun showItems() {
        // The collection is built now, so later changes to items do not affect the pending
        // callback.
        val collection = FeatureCollection.fromFeatures(items.toList())
        mapView.getMapAsync { mapboxMap ->
            val source = mapboxMap.style?.getSourceAs<GeoJsonSource>("overlay-source-id")
            // A missing source means addOverlayLayers has not been run for this style yet.
            if (source != null) {
                source.setGeoJson(collection)
            } else {
                setOverlay(collection.toJson())
            }
        }
    }

    fun setOverlay(geoJson: String) {
        EventBus.debug { "setOverlay: geoJson=$geoJson" }
        // The map work is deferred until the map is ready, and the JSON is logged at debug level
        // first.
        mapView.getMapAsync(GeoJsonStyleLoader(this, geoJson))
    }
}
