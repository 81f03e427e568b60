/*
 * Builds the waypoint map display once the map style has loaded, by adding two GeoJSON sources and
 * six layers drawn from them. A plain source feeds a line layer for LineString features and a
 * circle layer for point features. A clustered source feeds unclustered point circles, cluster
 * circles, cluster count labels, and an icon layer for selected features. Both sources are stored
 * on the shared WaypointMapLayer before being added to the style. Each layer is inserted below the
 * layer id that LayerIds.getLayerIdBelow picks from the style's current layer ids.
 */
package app.map.waypoint;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.Iterator;

import app.filecache.LayerIds;

import kotlin.collections.CollectionsKt;

/**
 * Registered as a Style.OnStyleLoaded callback, so onStyleLoaded receives the ready style and
 * every source and layer below is added in that one call.
 */
public final class WaypointStyleLoader implements Style.OnStyleLoaded {
    /**
     * Owner that receives both sources created here; its fields are overwritten each time a style
     * loads.
     */
    public final WaypointMapLayer waypointMapLayer;

    @Override
    public final void onStyleLoaded(Style style) {
        GeoJsonSource geoJsonSource = new GeoJsonSource("waypoint-source-id");
        // The source is stored on the owner before addSource, so the owner always points at the
        // source object this style uses.
        waypointMapLayer.source = geoJsonSource;
        style.addSource(geoJsonSource);
        LineLayer lineLayer = new LineLayer("waypoint-line-layer-id", "waypoint-source-id");
        // A fixed 3-pixel stroke width shared by the three circle layers; the line layer takes its
        // width from each feature instead.
        Float strokeWidth = Float.valueOf(3.0f);
        // Color and width are read per feature from its properties, so each line can be styled
        // differently without adding another layer.
        lineLayer.setProperties(com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor(com.mapbox.mapboxsdk.style.expressions.Expression.get("feature-property-line-color")), com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth(com.mapbox.mapboxsdk.style.expressions.Expression.get("feature-property-line-width")));
        // Only LineString geometries are drawn here; the circle layers use the opposite test, so
        // each geometry is drawn by only one of these layers.
        lineLayer.setFilter(com.mapbox.mapboxsdk.style.expressions.Expression.eq(com.mapbox.mapboxsdk.style.expressions.Expression.geometryType(), new com.mapbox.mapboxsdk.style.expressions.Expression.ExpressionLiteral("LineString")));
        LayerIds layerIds = LayerIds.INSTANCE;
        // ids of the layers already in the style, used to pick the layer to insert below
        Iterable layers = style.getLayers();
        // collectionSizeOrDefault presizes the list to the collection's size when layers is a
        // Collection, and to 10 otherwise.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(layers, 10));
        Iterator it = layers.iterator();
        while (it.hasNext()) {
            Layer layer = (Layer) it.next();
            arrayList.add(layer.getId());
        }
        // The line layer must be added after its source, since a layer that references an unknown
        // source id is rejected by the style.
        style.addLayerBelow(lineLayer, layerIds.getLayerIdBelow("waypoint-line-layer-id", arrayList));
        CircleLayer circleLayer = new CircleLayer("waypoint-point-layer-id", "waypoint-source-id");
        // Points are 9-pixel circles filled with each feature's color; a stroke color of -1 as an
        // ARGB int is opaque white.
        circleLayer.setProperties(com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleColor(com.mapbox.mapboxsdk.style.expressions.Expression.get("feature-property-fill-color")), com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleRadius(Float.valueOf(9.0f)), com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeColor(-1), com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeWidth(strokeWidth));
        // The filter keeps non-line features whose point_count test is not true. Cluster features
        // carry point_count, so they are excluded from this layer.
        circleLayer.setFilter(com.mapbox.mapboxsdk.style.expressions.Expression.all(com.mapbox.mapboxsdk.style.expressions.Expression.neq(com.mapbox.mapboxsdk.style.expressions.Expression.geometryType(), new com.mapbox.mapboxsdk.style.expressions.Expression.ExpressionLiteral("LineString")), com.mapbox.mapboxsdk.style.expressions.Expression.neq(com.mapbox.mapboxsdk.style.expressions.Expression.has("point_count"), com.mapbox.mapboxsdk.style.expressions.Expression.literal(true))));
        LayerIds layerIds2 = LayerIds.INSTANCE;
        // The id list is collected again from style.getLayers() before each insertion instead of reusing
        // the earlier list, so each lookup sees the layers present at that moment.
        Iterable layers2 = style.getLayers();
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(layers2, 10));
        Iterator it2 = layers2.iterator();
        while (it2.hasNext()) {
            Layer layer2 = (Layer) it2.next();
            arrayList2.add(layer2.getId());
        }
        style.addLayerBelow(circleLayer, layerIds2.getLayerIdBelow("waypoint-cluster-point-layer-id", arrayList2));
        // Points within 50 pixels of each other are merged into clusters up to zoom 14. Above that
        // zoom every point is drawn on its own.
        com.mapbox.mapboxsdk.style.sources.GeoJsonOptions clusterOptions = new com.mapbox.mapboxsdk.style.sources.GeoJsonOptions();
        clusterOptions.withCluster(true);
        clusterOptions.withClusterRadius(50);
        clusterOptions.withClusterMaxZoom(14);
        GeoJsonSource geoJsonSource2 = new GeoJsonSource("waypoint-clustered-source-id", clusterOptions);
        // The clustered source is stored on the owner next to the plain source, so both are
        // reachable from it.
        waypointMapLayer.clusteredSource = geoJsonSource2;
        style.addSource(geoJsonSource2);
        CircleLayer circleLayer2 = new CircleLayer("waypoint-cluster-point-layer-id", "waypoint-clustered-source-id");
        // Same look and filter as the plain point layer, but it reads the clustered source, so it
        // draws only the points not merged into a cluster.
        circleLayer2.setProperties(com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleColor(com.mapbox.mapboxsdk.style.expressions.Expression.get("feature-property-fill-color")), com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleRadius(Float.valueOf(9.0f)), com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeColor(-1), com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeWidth(strokeWidth));
        circleLayer2.setFilter(com.mapbox.mapboxsdk.style.expressions.Expression.all(com.mapbox.mapboxsdk.style.expressions.Expression.neq(com.mapbox.mapboxsdk.style.expressions.Expression.geometryType(), new com.mapbox.mapboxsdk.style.expressions.Expression.ExpressionLiteral("LineString")), com.mapbox.mapboxsdk.style.expressions.Expression.neq(com.mapbox.mapboxsdk.style.expressions.Expression.has("point_count"), com.mapbox.mapboxsdk.style.expressions.Expression.literal(true))));
        LayerIds layerIds3 = LayerIds.INSTANCE;
        Iterable layers3 = style.getLayers();
        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(layers3, 10));
        Iterator it3 = layers3.iterator();
        while (it3.hasNext()) {
            Layer layer3 = (Layer) it3.next();
            arrayList3.add(layer3.getId());
        }
        style.addLayerBelow(circleLayer2, layerIds3.getLayerIdBelow("waypoint-cluster-point-layer-id", arrayList3));
        CircleLayer circleLayer3 = new CircleLayer("waypoint-cluster-layer-id", "waypoint-clustered-source-id");
        // Cluster circles have a 12-pixel radius, against 9 for single points, so they stand out.
        // The fill is passed as an rgba string made by ColorUtils rather than through
        // PropertyFactory.circleColor.
        circleLayer3.setProperties(new com.mapbox.mapboxsdk.style.layers.PaintPropertyValue<>("circle-color", com.mapbox.mapboxsdk.utils.ColorUtils.colorToRgbaString(-3355444)), com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleRadius(Float.valueOf(12.0f)), com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeColor(-1), com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeWidth(strokeWidth));
        // Only features that have point_count, that is clusters, are drawn by this layer and by
        // the count label below.
        circleLayer3.setFilter(com.mapbox.mapboxsdk.style.expressions.Expression.has("point_count"));
        LayerIds layerIds4 = LayerIds.INSTANCE;
        Iterable layers4 = style.getLayers();
        ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(layers4, 10));
        Iterator it4 = layers4.iterator();
        while (it4.hasNext()) {
            Layer layer4 = (Layer) it4.next();
            arrayList4.add(layer4.getId());
        }
        style.addLayerBelow(circleLayer3, layerIds4.getLayerIdBelow("waypoint-cluster-layer-id", arrayList4));
        SymbolLayer symbolLayer = new SymbolLayer("waypoint-cluster-text-layer-id", "waypoint-clustered-source-id");
        // The label is the cluster's point_count turned into a string. Allowing overlap and
        // ignoring placement keeps a count on every cluster even where labels would collide.
        symbolLayer.setProperties(com.mapbox.mapboxsdk.style.layers.PropertyFactory.textField(com.mapbox.mapboxsdk.style.expressions.Expression.toString(com.mapbox.mapboxsdk.style.expressions.Expression.get("point_count"))), com.mapbox.mapboxsdk.style.layers.PropertyFactory.textSize(10f), com.mapbox.mapboxsdk.style.layers.PropertyFactory.textColor(-16777216), com.mapbox.mapboxsdk.style.layers.PropertyFactory.textIgnorePlacement(true), com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAllowOverlap(true));
        symbolLayer.setFilter(com.mapbox.mapboxsdk.style.expressions.Expression.has("point_count"));
        LayerIds layerIds5 = LayerIds.INSTANCE;
        Iterable layers5 = style.getLayers();
        ArrayList arrayList5 = new ArrayList(CollectionsKt.collectionSizeOrDefault(layers5, 10));
        Iterator it5 = layers5.iterator();
        while (it5.hasNext()) {
            Layer layer5 = (Layer) it5.next();
            arrayList5.add(layer5.getId());
        }
        style.addLayerBelow(symbolLayer, layerIds5.getLayerIdBelow("waypoint-cluster-text-layer-id", arrayList5));
        // The icon image is named by each feature's element-name property, and its offset comes
        // from WaypointMapLayer.ICON_OFFSETS.
        SymbolLayer symbolLayer2 = new SymbolLayer("waypoint-popup-layer-id", "waypoint-clustered-source-id");
        symbolLayer2.setProperties(com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage(com.mapbox.mapboxsdk.style.expressions.Expression.get("feature-property-element-name")), com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap(true), com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconIgnorePlacement(true), com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOffset(WaypointMapLayer.ICON_OFFSETS));
        // Only features whose selected property equals true get an icon; a missing or false
        // property hides it.
        symbolLayer2.setFilter(com.mapbox.mapboxsdk.style.expressions.Expression.eq(com.mapbox.mapboxsdk.style.expressions.Expression.get("feature-property-selected"), com.mapbox.mapboxsdk.style.expressions.Expression.literal(true)));
        LayerIds layerIds6 = LayerIds.INSTANCE;
        Iterable layers6 = style.getLayers();
        ArrayList arrayList6 = new ArrayList(CollectionsKt.collectionSizeOrDefault(layers6, 10));
        Iterator it6 = layers6.iterator();
        while (it6.hasNext()) {
            Layer layer6 = (Layer) it6.next();
            arrayList6.add(layer6.getId());
        }
        style.addLayerBelow(symbolLayer2, layerIds6.getLayerIdBelow("waypoint-popup-layer-id", arrayList6));
    }

    public WaypointStyleLoader(WaypointMapLayer waypointMapLayer) {
        this.waypointMapLayer = waypointMapLayer;
    }
}
