package app.beacon.map;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

import app.beacon.placement.BeaconMapController;

/**
 * Re-applies a freshly built beacon filter to the three beacon layers once the style is loaded.
 * Kind 0 expects a BeaconLayerController as target and any other kind a BeaconMapController, so a
 * wrong pairing fails with ClassCastException.
 */
public final class LayerFilterApplier implements Style.OnStyleLoaded {
    public final int kind;
    public final Object target;

    @Override
    public final void onStyleLoaded(Style style) {
        int kind = this.kind;
        SymbolLayer symbolLayer = null;
        switch (kind) {
            case 0: {
                BeaconLayerController beaconLayerController = (BeaconLayerController) this.target;
                // Built with false, the non-cluster variant, so the cluster layers keep the filter
                // they were given at setup.
                Expression beaconFilter = beaconLayerController.createBeaconFilter(false);
                Layer beaconsLayer = style.getLayerAs("beacons-layer-id");
                // A missing layer or one of another type is skipped without error, so the layer
                // ids must match those used when the style was built.
                CircleLayer circleLayer2 = beaconsLayer instanceof CircleLayer ? (CircleLayer) beaconsLayer : null;
                if (circleLayer2 != null) {
                    circleLayer2.setFilter(beaconFilter);
                }
                Layer levelTextLayer = style.getLayerAs("levels-layer-id");
                SymbolLayer levelTextSymbolLayer = levelTextLayer instanceof SymbolLayer ? (SymbolLayer) levelTextLayer : null;
                if (levelTextSymbolLayer != null) {
                    levelTextSymbolLayer.setFilter(beaconFilter);
                }
                Layer nameTextLayer = style.getLayerAs("labels-layer-id");

                if (nameTextLayer instanceof SymbolLayer) {
                    symbolLayer = (SymbolLayer) nameTextLayer;
                }

                if (symbolLayer != null) {
                    symbolLayer.setFilter(beaconFilter);
                }

                // Source data is pushed only after all three filters are set.
                beaconLayerController.pushBeaconSource();
                return;
            }
            default: {
                // Same steps as kind 0, with the filter and the push taken from
                // BeaconMapController.
                BeaconMapController beaconMapController = (BeaconMapController) this.target;
                Expression buildFilter = beaconMapController.createFilter(false);
                Layer circlesLayer = style.getLayerAs("beacons-layer-id");
                CircleLayer circleLayer3 = circlesLayer instanceof CircleLayer ? (CircleLayer) circlesLayer : null;
                if (circleLayer3 != null) {
                    circleLayer3.setFilter(buildFilter);
                }
                Layer levelsLayer = style.getLayerAs("levels-layer-id");
                SymbolLayer symbolLayer2 = levelsLayer instanceof SymbolLayer ? (SymbolLayer) levelsLayer : null;
                if (symbolLayer2 != null) {
                    symbolLayer2.setFilter(buildFilter);
                }
                Layer labelsLayer = style.getLayerAs("labels-layer-id");

                if (labelsLayer instanceof SymbolLayer) {
                    symbolLayer = (SymbolLayer) labelsLayer;
                }

                if (symbolLayer != null) {
                    symbolLayer.setFilter(buildFilter);
                }
                beaconMapController.pushFeaturesToSource();
                return;
            }
        }
    }

    public LayerFilterApplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
