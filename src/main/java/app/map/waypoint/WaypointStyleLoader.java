package app.map.waypoint;

import com.mapbox.mapboxsdk.maps.a0_2;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.Iterator;

import app.filecache.LayerIds;

import ju.g_2;

public final class WaypointStyleLoader implements a0_2.b_2 {
    public final WaypointMapLayer waypointMapLayer;

    @Override
    public final void a(a0_2 style) {
        // Every layer below names its source by id string, so these ids must stay identical to
        // each layer's second constructor argument.
        GeoJsonSource geoJsonSource = new GeoJsonSource("waypoint-source-id");
        waypointMapLayer.source = geoJsonSource;
        style.f(geoJsonSource);
        LineLayer lineLayer = new LineLayer("waypoint-line-layer-id", "waypoint-source-id");
        // This 3.0 is never applied to the line layer, whose width comes from a feature property;
        // it is reused only as the stroke width of the three circle layers.
        Float strokeWidth = Float.valueOf(3.0f);
        lineLayer.d(com.mapbox.mapboxsdk.style.layers.PropertyFactory.r(com.mapbox.mapboxsdk.style.expressions.Expression.i("feature-property-line-color")), com.mapbox.mapboxsdk.style.layers.PropertyFactory.s(com.mapbox.mapboxsdk.style.expressions.Expression.i("feature-property-line-width")));
        lineLayer.e(com.mapbox.mapboxsdk.style.expressions.Expression.g(com.mapbox.mapboxsdk.style.expressions.Expression.h(), new com.mapbox.mapboxsdk.style.expressions.Expression.b_2("LineString")));
        LayerIds layerIds = LayerIds.DEFAULT;
        // ids of the layers already in the style, used to pick the layer to insert below
        Iterable layers = style.j();
        ArrayList arrayList = new ArrayList(g_2.r0(layers, 10));
        Iterator it = layers.iterator();
        while (it.hasNext()) {
            Layer layer = (Layer) it.next();
            arrayList.add(layer.b());
        }
        style.d(lineLayer, layerIds.findBelowLayerId("waypoint-line-layer-id", arrayList));
        CircleLayer circleLayer = new CircleLayer("waypoint-point-layer-id", "waypoint-source-id");
        circleLayer.d(com.mapbox.mapboxsdk.style.layers.PropertyFactory.e(com.mapbox.mapboxsdk.style.expressions.Expression.i("feature-property-fill-color")), com.mapbox.mapboxsdk.style.layers.PropertyFactory.f(Float.valueOf(9.0f)), com.mapbox.mapboxsdk.style.layers.PropertyFactory.g(-1), com.mapbox.mapboxsdk.style.layers.PropertyFactory.h(strokeWidth));
        circleLayer.e(com.mapbox.mapboxsdk.style.expressions.Expression.c(com.mapbox.mapboxsdk.style.expressions.Expression.n(com.mapbox.mapboxsdk.style.expressions.Expression.h(), new com.mapbox.mapboxsdk.style.expressions.Expression.b_2("LineString")), com.mapbox.mapboxsdk.style.expressions.Expression.n(com.mapbox.mapboxsdk.style.expressions.Expression.j("point_count"), com.mapbox.mapboxsdk.style.expressions.Expression.l(true))));
        LayerIds layerIds2 = LayerIds.DEFAULT;
        // The id list is collected again from style.j() before each insertion instead of reusing
        // the earlier list, so each lookup sees the layers present at that moment.
        Iterable layers2 = style.j();
        ArrayList arrayList2 = new ArrayList(g_2.r0(layers2, 10));
        Iterator it2 = layers2.iterator();
        while (it2.hasNext()) {
            Layer layer2 = (Layer) it2.next();
            arrayList2.add(layer2.b());
        }
        // This lookup uses the cluster point layer's id rather than this layer's own id, so it and
        // circleLayer2 are placed relative to the same entry.
        style.d(circleLayer, layerIds2.findBelowLayerId("waypoint-cluster-point-layer-id", arrayList2));
        qa.b_2 clusterOptions = new qa.b_2();
        clusterOptions.b();
        clusterOptions.e(50);
        clusterOptions.c(14);
        GeoJsonSource geoJsonSource2 = new GeoJsonSource("waypoint-clustered-source-id", clusterOptions);
        // The clustered source is kept on waypointMapLayer next to the plain one; the remaining
        // four layers all read from it.
        waypointMapLayer.clusteredSource = geoJsonSource2;
        style.f(geoJsonSource2);
        CircleLayer circleLayer2 = new CircleLayer("waypoint-cluster-point-layer-id", "waypoint-clustered-source-id");
        circleLayer2.d(com.mapbox.mapboxsdk.style.layers.PropertyFactory.e(com.mapbox.mapboxsdk.style.expressions.Expression.i("feature-property-fill-color")), com.mapbox.mapboxsdk.style.layers.PropertyFactory.f(Float.valueOf(9.0f)), com.mapbox.mapboxsdk.style.layers.PropertyFactory.g(-1), com.mapbox.mapboxsdk.style.layers.PropertyFactory.h(strokeWidth));
        circleLayer2.e(com.mapbox.mapboxsdk.style.expressions.Expression.c(com.mapbox.mapboxsdk.style.expressions.Expression.n(com.mapbox.mapboxsdk.style.expressions.Expression.h(), new com.mapbox.mapboxsdk.style.expressions.Expression.b_2("LineString")), com.mapbox.mapboxsdk.style.expressions.Expression.n(com.mapbox.mapboxsdk.style.expressions.Expression.j("point_count"), com.mapbox.mapboxsdk.style.expressions.Expression.l(true))));
        LayerIds layerIds3 = LayerIds.DEFAULT;
        Iterable layers3 = style.j();
        ArrayList arrayList3 = new ArrayList(g_2.r0(layers3, 10));
        Iterator it3 = layers3.iterator();
        while (it3.hasNext()) {
            Layer layer3 = (Layer) it3.next();
            arrayList3.add(layer3.b());
        }
        style.d(circleLayer2, layerIds3.findBelowLayerId("waypoint-cluster-point-layer-id", arrayList3));
        CircleLayer circleLayer3 = new CircleLayer("waypoint-cluster-layer-id", "waypoint-clustered-source-id");
        // -3355444 as a signed ARGB int is 0xFFCCCCCC, an opaque light grey.
        circleLayer3.d(new pa.b_2<>("circle-color", com.mapbox.mapboxsdk.utils.b_2.a(-3355444)), com.mapbox.mapboxsdk.style.layers.PropertyFactory.f(Float.valueOf(12.0f)), com.mapbox.mapboxsdk.style.layers.PropertyFactory.g(-1), com.mapbox.mapboxsdk.style.layers.PropertyFactory.h(strokeWidth));
        circleLayer3.e(com.mapbox.mapboxsdk.style.expressions.Expression.j("point_count"));
        LayerIds layerIds4 = LayerIds.DEFAULT;
        Iterable layers4 = style.j();
        ArrayList arrayList4 = new ArrayList(g_2.r0(layers4, 10));
        Iterator it4 = layers4.iterator();
        while (it4.hasNext()) {
            Layer layer4 = (Layer) it4.next();
            arrayList4.add(layer4.b());
        }
        style.d(circleLayer3, layerIds4.findBelowLayerId("waypoint-cluster-layer-id", arrayList4));
        SymbolLayer symbolLayer = new SymbolLayer("waypoint-cluster-text-layer-id", "waypoint-clustered-source-id");
        symbolLayer.d(com.mapbox.mapboxsdk.style.layers.PropertyFactory.B(com.mapbox.mapboxsdk.style.expressions.Expression.q(com.mapbox.mapboxsdk.style.expressions.Expression.i("point_count"))), com.mapbox.mapboxsdk.style.layers.PropertyFactory.G(10f), com.mapbox.mapboxsdk.style.layers.PropertyFactory.A(-16777216), com.mapbox.mapboxsdk.style.layers.PropertyFactory.E(), com.mapbox.mapboxsdk.style.layers.PropertyFactory.y());
        symbolLayer.e(com.mapbox.mapboxsdk.style.expressions.Expression.j("point_count"));
        LayerIds layerIds5 = LayerIds.DEFAULT;
        Iterable layers5 = style.j();
        ArrayList arrayList5 = new ArrayList(g_2.r0(layers5, 10));
        Iterator it5 = layers5.iterator();
        while (it5.hasNext()) {
            Layer layer5 = (Layer) it5.next();
            arrayList5.add(layer5.b());
        }
        style.d(symbolLayer, layerIds5.findBelowLayerId("waypoint-cluster-text-layer-id", arrayList5));
        SymbolLayer symbolLayer2 = new SymbolLayer("waypoint-popup-layer-id", "waypoint-clustered-source-id");
        // The popup's icon offset comes from WaypointMapLayer.ICON_OFFSETS, so changing that
        // constant moves every popup.
        symbolLayer2.d(com.mapbox.mapboxsdk.style.layers.PropertyFactory.o(com.mapbox.mapboxsdk.style.expressions.Expression.i("feature-property-element-name")), com.mapbox.mapboxsdk.style.layers.PropertyFactory.n(), com.mapbox.mapboxsdk.style.layers.PropertyFactory.m(), com.mapbox.mapboxsdk.style.layers.PropertyFactory.p(WaypointMapLayer.ICON_OFFSETS));
        symbolLayer2.e(com.mapbox.mapboxsdk.style.expressions.Expression.g(com.mapbox.mapboxsdk.style.expressions.Expression.i("feature-property-selected"), com.mapbox.mapboxsdk.style.expressions.Expression.l(true)));
        LayerIds layerIds6 = LayerIds.DEFAULT;
        Iterable layers6 = style.j();
        ArrayList arrayList6 = new ArrayList(g_2.r0(layers6, 10));
        Iterator it6 = layers6.iterator();
        while (it6.hasNext()) {
            Layer layer6 = (Layer) it6.next();
            arrayList6.add(layer6.b());
        }
        style.d(symbolLayer2, layerIds6.findBelowLayerId("waypoint-popup-layer-id", arrayList6));
    }

    public WaypointStyleLoader(WaypointMapLayer waypointMapLayer) {
        this.waypointMapLayer = waypointMapLayer;
    }
}
