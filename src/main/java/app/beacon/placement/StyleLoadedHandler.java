/*
 * Runs once a map style has loaded. With kind 0 it builds the whole beacon display for a
 * BeaconMapController: a clustered GeoJSON source with beacon, level, label and cluster layers,
 * plus a separate source and layers for the selected beacon. It then adds the click handler, sets
 * up the compass and pushes the first features. With any other kind it adds OverlayLayers from a
 * GeoJSON string and reports failures through EventBus instead of throwing.
 */
package app.beacon.placement;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.Arrays;

import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import download.EventBus;
import beacon.model.BeaconPlacementStatus;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;
import app.map7.OverlayErrorLog;
import app.map7.OverlayLayers;

public final class StyleLoadedHandler implements Style.OnStyleLoaded {
    public final int kind;
    public final Object owner;
    /**
     * Holds a MapboxMap for kind 0 and a GeoJSON String for other kinds; onStyleLoaded casts it
     * according to kind.
     */
    public final Object mapboxMap;

    @Override
    public final void onStyleLoaded(Style style) {
        switch (kind) {
            case 0:
            BeaconMapController beaconMapController = (BeaconMapController) owner;
            MapboxMap map = (MapboxMap) mapboxMap;
            GeoJsonOptions clusterOptions = new GeoJsonOptions();
            clusterOptions.withCluster(true);
            // Points within 18 pixels of each other merge into clusters, up to zoom 16; above that
            // zoom every beacon is drawn on its own.
            clusterOptions.withClusterRadius(18);
            clusterOptions.withClusterMaxZoom(16);
            Expression[] expressionArr = {Expression.accumulated(), Expression.get("cluster-property-circle-color")};
            // Each cluster's cluster-property-circle-color is the minimum of its points'
            // beacon-property-view-type values, so a cluster holding types 2 and 0 ends up with 0.
            clusterOptions.withClusterProperty("cluster-property-circle-color", new Expression("min", expressionArr), Expression.get("beacon-property-view-type"));
            style.addSource(beaconMapController.source = new GeoJsonSource("beacons-source-id", clusterOptions));
            CircleLayer circleLayer = new CircleLayer("beacons-layer-id", "beacons-source-id");
            // Arrays.copyOf fixes the array lengths at 4 circle, 5 level and 7 label properties. A
            // shorter source array would be padded with nulls.
            circleLayer.setProperties(Arrays.copyOf(beaconMapController.createCircleProperties(), 4));
            // The same buildFilter(false) expression is shared by the three unclustered layers,
            // while buildFilter(true) serves the two cluster layers.
            Expression filter = beaconMapController.buildFilter(false);
            circleLayer.setFilter(filter);
            style.addLayer(circleLayer);
            SymbolLayer symbolLayer = new SymbolLayer("levels-layer-id", "beacons-source-id");
            symbolLayer.setProperties(Arrays.copyOf(beaconMapController.createLevelTextProperties(), 5));
            symbolLayer.setFilter(filter);
            style.addLayerBelow(symbolLayer, "beacons-layer-id");
            SymbolLayer symbolLayer2 = new SymbolLayer("labels-layer-id", "beacons-source-id");
            symbolLayer2.setProperties(Arrays.copyOf(beaconMapController.createNameTextProperties(), 7));
            symbolLayer2.setFilter(filter);
            style.addLayerBelow(symbolLayer2, "levels-layer-id");
            Expression clusterFilter = beaconMapController.buildFilter(true);
            CircleLayer circleLayer2 = new CircleLayer("beacons-cluster-layer-id", "beacons-source-id");
            PropertyValue[] clusterProperties = new PropertyValue[4];
            BeaconPlacementStatus beaconPlacementStatus = BeaconPlacementStatus.MAINTENANCE;
            int iOrdinal = beaconPlacementStatus.ordinal();
            // Cluster color follows the status stored in the aggregated cluster property.
            Expression[] colorMatch = new Expression[6];
            colorMatch[0] = Expression.get("cluster-property-circle-color");
            colorMatch[1] = new Expression.ExpressionLiteral(Integer.valueOf(iOrdinal));
            colorMatch[2] = Expression.color(beaconPlacementStatus.getColor());
            BeaconPlacementStatus beaconPlacementStatus2 = BeaconPlacementStatus.LOW_BATTERY;
            int iOrdinal2 = beaconPlacementStatus2.ordinal();
            colorMatch[3] = new Expression.ExpressionLiteral(Integer.valueOf(iOrdinal2));
            colorMatch[4] = Expression.color(beaconPlacementStatus2.getColor());
            colorMatch[5] = Expression.color(BeaconPlacementStatus.NOT_PLACED.getColor());
            PropertyValue clusterColor = PropertyFactory.circleColor(Expression.match(colorMatch));
            PropertyValue clusterRadius = PropertyFactory.circleRadius(Float.valueOf(12.0f));
            PropertyValue clusterStrokeColor = PropertyFactory.circleStrokeColor(-1);
            PropertyValue clusterStrokeWidth = PropertyFactory.circleStrokeWidth(Float.valueOf(3.0f));
            clusterProperties[0] = clusterColor;
            clusterProperties[1] = clusterRadius;
            clusterProperties[2] = clusterStrokeColor;
            clusterProperties[3] = clusterStrokeWidth;
            circleLayer2.setProperties(clusterProperties);
            circleLayer2.setFilter(clusterFilter);
            style.addLayerBelow(circleLayer2, "levels-layer-id");
            SymbolLayer symbolLayer3 = new SymbolLayer("beacons-cluster-text-layer-id", "beacons-source-id");
            // The source sets point_count on every cluster. Ignoring placement and allowing
            // overlap keep the count visible even when symbols collide.
            symbolLayer3.setProperties(PropertyFactory.textField(Expression.toString(Expression.get("point_count"))), PropertyFactory.textSize(Float.valueOf(10.0f)), PropertyFactory.textColor(-16777216), PropertyFactory.textIgnorePlacement(true), PropertyFactory.textAllowOverlap(true));
            symbolLayer3.setFilter(clusterFilter);
            // From top to bottom, the resulting order is beacons-layer-id, levels-layer-id, the
            // cluster count text, the cluster circle, then labels-layer-id.
            style.addLayerAbove(symbolLayer3, "beacons-cluster-layer-id");
            // This second source is created without cluster options, so the selected beacon is
            // never merged into a cluster.
            style.addSource(beaconMapController.auxSource = new GeoJsonSource("selected-beacon-source-id"));
            CircleLayer circleLayer3 = new CircleLayer("selected-beacon-layer-id", "selected-beacon-source-id");
            circleLayer3.setProperties(Arrays.copyOf(beaconMapController.createCircleProperties(), 4));
            // Hides features whose beacon-property-no-position is true. A missing property does
            // not equal true, so such features are still drawn.
            Expression selectedFilter = Expression.neq(Expression.get("beacon-property-no-position"), Expression.literal(true));
            circleLayer3.setFilter(selectedFilter);
            // addLayer puts the selected circle above every beacon layer, and its level and label
            // layers are stacked below it.
            style.addLayer(circleLayer3);
            SymbolLayer symbolLayer4 = new SymbolLayer("selected-beacon-levels-layer-id", "selected-beacon-source-id");
            symbolLayer4.setProperties(Arrays.copyOf(beaconMapController.createLevelTextProperties(), 5));
            symbolLayer4.setFilter(selectedFilter);
            style.addLayerBelow(symbolLayer4, "selected-beacon-layer-id");
            SymbolLayer symbolLayer5 = new SymbolLayer("selected-beacon-labels-layer-id", "selected-beacon-source-id");
            symbolLayer5.setProperties(Arrays.copyOf(beaconMapController.createNameTextProperties(), 7));
            symbolLayer5.setFilter(selectedFilter);
            style.addLayerBelow(symbolLayer5, "selected-beacon-levels-layer-id");
            // The click handler is added only after all layers exist, because it queries the
            // beacon, level and label layers by id.
            map.addOnMapClickListener(new MapClickHandler(beaconMapController, map));
            map.getUiSettings().setCompassEnabled(true);
            map.getUiSettings().setCompassGravity(8388659);
            // Features are pushed last, after the sources and every layer are in place.
            beaconMapController.pushFeaturesToSource();
            break;
        default:
            OverlayLayers overlayLayers = (OverlayLayers) owner;
            String geoJson = (String) mapboxMap;
            Float[] offsets = OverlayLayers.defaultOffset;
            try {
                overlayLayers.addOverlayLayers(geoJson, style);
                break;
            } catch (Exception e) {
                EventBus.reportError(new OverlayErrorLog(e));
                break;
            }
        }
    }

    public StyleLoadedHandler(Object owner, Object arg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.mapboxMap = arg;
    }
}
