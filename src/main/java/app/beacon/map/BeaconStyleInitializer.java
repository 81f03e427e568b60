/*
 * Runs once a map style has loaded and builds every beacon layer on it for the owning
 * BeaconLayerController. It creates a clustered GeoJSON source with circle, level-text, name-text,
 * cluster-circle and cluster-count layers, plus an unclustered source for the selected beacon with
 * its own three layers. Both sources are stored back on the controller so its later pushes reach
 * them. The final pushBeaconSource call fills the beacon source only after every layer exists.
 * Layers are placed relative to each other by id, so the add calls must keep their order; a map
 * click handler and compass settings are attached at the end.
 */
package app.beacon.map;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.Arrays;

import beacon.model.BeaconPlacementStatus;

public final class BeaconStyleInitializer implements Style.OnStyleLoaded {
    /**
     * Controller that receives the created sources and supplies the property arrays and filter
     * expressions used by every layer.
     */
    public final BeaconLayerController owner;
    public final MapboxMap mapboxMap;

    @Override
    public final void onStyleLoaded(Style style) {
        BeaconLayerController beaconLayerController = this.owner;
        MapboxMap mapboxMap = this.mapboxMap;
        GeoJsonOptions clusterOptions = new GeoJsonOptions();
        clusterOptions.withCluster(true);
        // Points within 18 pixels of one another merge into a cluster; above zoom 16 no clustering
        // happens, so each beacon is drawn on its own.
        clusterOptions.withClusterRadius(18);
        clusterOptions.withClusterMaxZoom(16);
        Expression[] expressions2 = {Expression.accumulated(), Expression.get("cluster-property-circle-color")};

        // Each cluster carries the smallest view-type value among its points: the map expression
        // reads beacon-property-view-type per point and the reduce takes the min of the running
        // value and the next one. For example, points with view types 3, 1 and 4 give a cluster
        // value of 1.
        clusterOptions.withClusterProperty("cluster-property-circle-color", new Expression("min", expressions2), Expression.get("beacon-property-view-type"));
        GeoJsonSource geoJsonSource = new GeoJsonSource("beacons-source-id", clusterOptions);
        beaconLayerController.beaconSource = geoJsonSource;
        style.addSource(geoJsonSource);
        CircleLayer circleLayer = new CircleLayer("beacons-layer-id", "beacons-source-id");
        // Arrays.copyOf keeps the first four property values from the controller's array; the
        // selected-beacon circle layer below is built the same way.
        circleLayer.setProperties(Arrays.copyOf(beaconLayerController.createSymbolLayerProperties(), 4));
        // The same unclustered filter is shared by the circle, level-text and name-text layers, so
        // all three show the same set of features.
        Expression beaconFilter = beaconLayerController.createBeaconFilter(false);
        circleLayer.setFilter(beaconFilter);
        style.addLayer(circleLayer);
        SymbolLayer symbolLayer = new SymbolLayer("levels-layer-id", "beacons-source-id");
        symbolLayer.setProperties(Arrays.copyOf(beaconLayerController.createLevelTextProperties(), 5));
        symbolLayer.setFilter(beaconFilter);
        // addLayerBelow needs the referenced id to exist already, which is why the circle layer is
        // added first. Once all beacon layers are placed, the order from bottom to top is labels,
        // cluster circles, cluster counts, levels, beacon circles.
        style.addLayerBelow(symbolLayer, "beacons-layer-id");
        SymbolLayer symbolLayer2 = new SymbolLayer("labels-layer-id", "beacons-source-id");
        symbolLayer2.setProperties(Arrays.copyOf(beaconLayerController.createNameTextProperties(), 7));
        symbolLayer2.setFilter(beaconFilter);
        style.addLayerBelow(symbolLayer2, "levels-layer-id");
        Expression beaconFilterForClusters = beaconLayerController.createBeaconFilter(true);
        CircleLayer circleLayer2 = new CircleLayer("beacons-cluster-layer-id", "beacons-source-id");
        PropertyValue[] propertyValueArr = new PropertyValue[4];
        Expression[] expressions3 = new Expression[6];
        expressions3[0] = Expression.get("cluster-property-circle-color");
        BeaconPlacementStatus beaconPlacementStatus = BeaconPlacementStatus.MAINTENANCE;
        expressions3[1] = new Expression.ExpressionLiteral(Integer.valueOf(beaconPlacementStatus.ordinal()));
        expressions3[2] = Expression.color(beaconPlacementStatus.getColor());
        BeaconPlacementStatus beaconPlacementStatus2 = BeaconPlacementStatus.LOW_BATTERY;
        expressions3[3] = new Expression.ExpressionLiteral(Integer.valueOf(beaconPlacementStatus2.ordinal()));
        expressions3[4] = Expression.color(beaconPlacementStatus2.getColor());
        expressions3[5] = Expression.color(BeaconPlacementStatus.NOT_PLACED.getColor());
        // match compares the cluster's minimum view type with the MAINTENANCE and LOW_BATTERY
        // ordinals and picks that status's color; any other value falls back to the NOT_PLACED
        // color.
        propertyValueArr[0] = PropertyFactory.circleColor(Expression.match(expressions3));
        propertyValueArr[1] = PropertyFactory.circleRadius(Float.valueOf(12.0f));
        propertyValueArr[2] = PropertyFactory.circleStrokeColor(-1);
        propertyValueArr[3] = PropertyFactory.circleStrokeWidth(Float.valueOf(3.0f));
        circleLayer2.setProperties(propertyValueArr);
        circleLayer2.setFilter(beaconFilterForClusters);
        style.addLayerBelow(circleLayer2, "levels-layer-id");
        SymbolLayer symbolLayer3 = new SymbolLayer("beacons-cluster-text-layer-id", "beacons-source-id");
        // Cluster badges show point_count, the number of beacons merged into the cluster, as a
        // string; ignore-placement and allow-overlap keep the count from being hidden by colliding
        // symbols.
        symbolLayer3.setProperties(PropertyFactory.textField(Expression.toString(Expression.get("point_count"))), PropertyFactory.textSize(Float.valueOf(10.0f)), PropertyFactory.textColor(-16777216), PropertyFactory.textIgnorePlacement(true), PropertyFactory.textAllowOverlap(true));
        symbolLayer3.setFilter(beaconFilterForClusters);
        style.addLayerAbove(symbolLayer3, "beacons-cluster-layer-id");
        // The selected beacon lives in its own unclustered source, so it is drawn on its own even
        // when its neighbours are merged into a cluster.
        GeoJsonSource geoJsonSource2 = new GeoJsonSource("selected-beacon-source-id");
        beaconLayerController.selectedSource = geoJsonSource2;
        style.addSource(geoJsonSource2);
        CircleLayer circleLayer3 = new CircleLayer("selected-beacon-layer-id", "selected-beacon-source-id");
        circleLayer3.setProperties(Arrays.copyOf(beaconLayerController.createSymbolLayerProperties(), 4));
        // neq against literal true lets through features whose no-position flag is false or
        // absent, and hides only those that set it to true.
        Expression selectedBeaconFilter = Expression.neq(Expression.get("beacon-property-no-position"), Expression.literal(true));
        circleLayer3.setFilter(selectedBeaconFilter);
        // addLayer puts this circle above every layer added earlier, and the two selected-beacon
        // symbol layers are stacked directly beneath it, so the selection draws over the regular
        // beacons.
        style.addLayer(circleLayer3);
        SymbolLayer symbolLayer4 = new SymbolLayer("selected-beacon-levels-layer-id", "selected-beacon-source-id");
        symbolLayer4.setProperties(Arrays.copyOf(beaconLayerController.createLevelTextProperties(), 5));
        symbolLayer4.setFilter(selectedBeaconFilter);
        style.addLayerBelow(symbolLayer4, "selected-beacon-layer-id");
        SymbolLayer symbolLayer5 = new SymbolLayer("selected-beacon-labels-layer-id", "selected-beacon-source-id");
        symbolLayer5.setProperties(Arrays.copyOf(beaconLayerController.createNameTextProperties(), 7));
        symbolLayer5.setFilter(selectedBeaconFilter);
        style.addLayerBelow(symbolLayer5, "selected-beacon-levels-layer-id");
        mapboxMap.addOnMapClickListener(new MapClickHandler(beaconLayerController, mapboxMap));
        mapboxMap.getUiSettings().setCompassEnabled(true);
        // top | start gravity
        mapboxMap.getUiSettings().setCompassGravity(8388659);
        // Called last because the source and every layer reading it now exist.
        beaconLayerController.pushBeaconSource();
    }

    public BeaconStyleInitializer(BeaconLayerController beaconLayerController, MapboxMap mapboxMap) {
        this.owner = beaconLayerController;
        this.mapboxMap = mapboxMap;
    }
}
