package app.map7

import android.graphics.Color
import app.pairs.SecondaryKeyedValue
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.a0_2
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import download.EventBus

class OverlayLayers(@JvmField val mapView: MapView) {

    companion object {
        /**
         * Passed to the point label layer as its offset setting.
         */
        @JvmField
        val defaultOffset = arrayOf(1f, 0f)
    }

    /**
     * All four layers read one source id, and each layer admits only the GeoJSON geometry types
     * listed in its filter. Points feed both the circle and label layers.
     */
    fun addOverlayLayers(geoJson: String, style: a0_2) {
        // Create a GeoJsonSource from the geoJson string
        val sourceId = "overlay-source-id"
        // The source goes into the style first because every layer below is built against
        // sourceId.
        style.f(GeoJsonSource(sourceId, geoJson))

        // Add polygon layer for areas
        val fillId = "overlay-fill-layer-id"
        val fillLayer = FillLayer(fillId, sourceId)
        // Color and opacity are tied to the feature properties "fill" and "fill-opacity", with
        // "#555555" and 0.5 supplied beside them.
        fillLayer.d(
            b6.a_2.k(
                oa.a_2.o(oa.a_2.j("fill"), oa.a_2.i("fill"), oa.a_2.b_2("#555555"))
            ),
            SecondaryKeyedValue("fill-opacity", oa.a_2.o(oa.a_2.j("fill-opacity"), oa.a_2.i("fill-opacity"), oa.a_2.b_2(0.5f)))
        )
        fillLayer.e(
            oa.a_2.d(
                oa.a_2.f(oa.a_2.h(), "Polygon"),
                oa.a_2.f(oa.a_2.h(), "MultiPolygon")
            )
        )
        // The second argument names an existing layer id, so "road-rail-tracks" must be present in
        // the style.
        style.d(fillLayer, "road-rail-tracks")

        // Add line-layer for poly-lines
        val linesId = "overlay-lines-layer-id"
        val linesLayer = LineLayer(linesId, sourceId)
        linesLayer.d(
            b6.a_2.r(
                oa.a_2.o(oa.a_2.j("stroke"), oa.a_2.i("stroke"), oa.a_2.b_2("#555555"))
            ),
            SecondaryKeyedValue("line-opacity", oa.a_2.o(oa.a_2.j("stroke-opacity"), oa.a_2.i("stroke-opacity"), oa.a_2.b_2(0.5f))),
            b6.a_2.s(
                oa.a_2.o(oa.a_2.j("stroke-width"), oa.a_2.i("stroke-width"), oa.a_2.b_2(2f))
            )
        )
        linesLayer.e(
            oa.a_2.d(
                oa.a_2.f(oa.a_2.h(), "LineString"),
                oa.a_2.f(oa.a_2.h(), "MultiLineString")
            )
        )
        // This literal must stay equal to fillId, and the fill layer must be added before this
        // call.
        style.d(linesLayer, "overlay-fill-layer-id")

        // Add circle layer for points
        val pointCircleId = "overlay-point-circle-layer-id"
        val pointCircleLayer = CircleLayer(pointCircleId, sourceId)
        pointCircleLayer.d(
            b6.a_2.e(
                oa.a_2.o(oa.a_2.j("marker-color"), oa.a_2.i("marker-color"), oa.a_2.b_2("#7e7e7e"))
            ),
            b6.a_2.f(5f)
        )
        pointCircleLayer.e(
            oa.a_2.d(
                oa.a_2.f(oa.a_2.h(), "Point"),
                oa.a_2.f(oa.a_2.h(), "MultiPoint")
            )
        )
        // Refers to linesId, so the lines layer has to be added first.
        style.d(pointCircleLayer, linesId)

        // Add symbol layer for point labels
        val pointLabelId = "overlay-point-label-layer-id"
        val pointLabelLayer = SymbolLayer(pointLabelId, sourceId)
        pointLabelLayer.d(
            b6.a_2.B(oa.a_2.i("title")),
            b6.a_2.z("left"),
            b6.a_2.F(defaultOffset),
            b6.a_2.G(12f),
            b6.a_2.A(Color.DKGRAY),
            b6.a_2.C(Color.WHITE),
            b6.a_2.D(1f)
        )
        pointLabelLayer.e(
            oa.a_2.d(
                oa.a_2.f(oa.a_2.h(), "Point"),
                oa.a_2.f(oa.a_2.h(), "MultiPoint")
            )
        )
        // Depends on a layer named "country-label" being present in the style.
        style.d(pointLabelLayer, "country-label")
    }

    fun setOverlay(geoJson: String) {
        EventBus.debug { "setOverlay: geoJson=$geoJson" }
        // Logs the full GeoJSON string before passing it on to GeoJsonStyleLoader.
        mapView.b(GeoJsonStyleLoader(this, geoJson))
    }
}
