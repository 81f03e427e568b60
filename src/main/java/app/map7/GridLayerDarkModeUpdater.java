/*
 * Applies the visibility value the controller computes for the given flag to the grid line layer
 * and both grid label layers of a loaded style. Each layer is looked up by id and skipped if the
 * style lacks it, so running this before the grid layers exist changes nothing.
 */
package app.map7;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

public final class GridLayerDarkModeUpdater implements Style.OnStyleLoaded {
    public final boolean darkMode;
    public final GeometryLayerController owner;

    public GridLayerDarkModeUpdater(GeometryLayerController geometryLayerController, boolean darkMode) {
        this.owner = geometryLayerController;
        this.darkMode = darkMode;
    }

    @Override
    public final void onStyleLoaded(Style style) {
        GeometryLayerController owner = this.owner;
        boolean darkMode = this.darkMode;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "style");
        // The same visibility property goes to all three layers, so lines and labels show or hide
        // together.
        com.mapbox.mapboxsdk.style.layers.PropertyValue<String> visibilityLayer = owner.getVisibilityLayer(darkMode);
        LineLayer lineLayer = (LineLayer) style.getLayer("gird-line-layer-id");
        if (lineLayer != null) {
            lineLayer.setProperties(visibilityLayer);
        }
        SymbolLayer symbolLayer = (SymbolLayer) style.getLayer("gird-label-vertical-layer-id");
        if (symbolLayer != null) {
            symbolLayer.setProperties(visibilityLayer);
        }
        SymbolLayer symbolLayer2 = (SymbolLayer) style.getLayer("gird-label-horizontal-layer-id");
        if (symbolLayer2 != null) {
            symbolLayer2.setProperties(visibilityLayer);
        }
    }
}
