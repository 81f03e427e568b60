/*
 * Style-loaded callback for two controllers, selected by kind. With kind 0 it re-applies the
 * owning UserLayerController's filter to four user symbol layers: markers, names, marker clusters
 * and name-cluster text. Any other kind takes the ZoneLayerController's current feature list,
 * builds popup images for it and adds them to the style. Apart from the owner and kind it keeps no
 * state, so each style load redoes the work from the controller's state at that moment.
 */
package app.map.style;

import android.content.Context;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.filecache.MapFeatureBuilder;
import app.map6.MapFeatureController;
import ui.map.ZoneLayerController;

public final class StyleLoadedListener implements Style.OnStyleLoaded {
    /**
     * 0 means the owner is a UserLayerController and anything else a ZoneLayerController; a
     * mismatch fails at the cast.
     */
    public final int kind;
    public final MapFeatureController owner;

    @Override
    public final void onStyleLoaded(Style style) {
        Layer markerLayer;
        SymbolLayer nameLayer;
        SymbolLayer clusterLayer;
        SymbolLayer symbolLayer;
        switch (kind) {
            case 0:
                UserLayerController userLayerController = (UserLayerController)this.owner;
                Intrinsics.checkNotNullParameter(userLayerController, "this$0");
                Intrinsics.checkNotNullParameter(style, "style");
                // A missing layer or one that isn't a SymbolLayer fails the instanceof check and
                // is skipped, so a style lacking any of these ids still loads without error.
                markerLayer = style.getLayerAs("user-marker-layer-id");
                if (markerLayer instanceof SymbolLayer) {
                    nameLayer = (SymbolLayer)markerLayer;
                } else {
                    nameLayer = null;
                }
                if (nameLayer != null) {
                    // buildUserFilter is called afresh for each layer, so every layer gets its own
                    // expression built from the controller's current state.
                    nameLayer.setFilter(userLayerController.buildUserFilter());
                }

                markerLayer = style.getLayerAs("user-name-layer-id");
                if (markerLayer instanceof SymbolLayer) {
                    nameLayer = (SymbolLayer)markerLayer;
                } else {
                    nameLayer = null;
                }
                if (nameLayer != null) {
                    nameLayer.setFilter(userLayerController.buildUserFilter());
                }

                // The cluster layers get the same filter as the plain marker and name layers, so
                // clustered and unclustered markers show the same users.
                markerLayer = style.getLayerAs("user-marker-cluster-layer-id");
                if (markerLayer instanceof SymbolLayer) {
                    clusterLayer = (SymbolLayer)markerLayer;
                } else {
                    clusterLayer = null;
                }
                if (clusterLayer != null) {
                    clusterLayer.setFilter(userLayerController.buildUserFilter());
                }

                markerLayer = style.getLayerAs("user-name-cluster-text-layer-id");
                if (markerLayer instanceof SymbolLayer) {
                    symbolLayer = (SymbolLayer)markerLayer;
                } else {
                    symbolLayer = null;
                }
                if (symbolLayer != null) {
                    symbolLayer.setFilter(userLayerController.buildUserFilter());
                }
                return;
            default:
                ZoneLayerController zoneLayerController = (ZoneLayerController)this.owner;
                int layerIndex = ZoneLayerController.LAYER_INDEX;
                Intrinsics.checkNotNullParameter(zoneLayerController, "this$0");
                Intrinsics.checkNotNullParameter(style, "style");
                // A null collection or a null feature list adds nothing; the style then loads
                // without popup images.
                FeatureCollection featureCollection = zoneLayerController.featureCollection;
                if (featureCollection != null) {
                    List<Feature> features = featureCollection.features();
                    if (features != null) {
                        MapFeatureBuilder mfbInstance = MapFeatureBuilder.INSTANCE;
                        Context context = zoneLayerController.mapView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "mapView.context");
                        // createPopups gets the map view's context and the full feature list, and
                        // its whole result goes to the style in a single addImages call.
                        style.addImages(mfbInstance.createPopups(features, context));
                    }
                }
                return;
        }
    }

    // <editor-fold defaultstate="collapsed" desc="constructor">
    public StyleLoadedListener(MapFeatureController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    // </editor-fold>
}
