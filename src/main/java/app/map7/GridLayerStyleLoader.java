/*
 * Builds the grid overlay into a freshly loaded style. It adds a custom geometry source fed by a
 * GridGeometryProvider, one line layer, and two symbol layers for vertical and horizontal labels,
 * all reading that source. The source is stored on the controller, and each layer's starting
 * visibility comes from the controller's enabled flag. Label colors depend on whether the style
 * URI is the dark Mapbox style. The label layers are inserted below the line layer, so the line
 * layer must be added first for its id to exist.
 */
package app.map7;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySource;
import com.mapbox.mapboxsdk.utils.ColorUtils;

public final class GridLayerStyleLoader implements Style.OnStyleLoaded {
    public final GeometryLayerController owner;

    public GridLayerStyleLoader(GeometryLayerController geometryLayerController) {
        this.owner = geometryLayerController;
    }

    @Override
    public final void onStyleLoaded(Style style) {
        GeometryLayerController owner = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "style");
        CustomGeometrySource customGeometrySource = new CustomGeometrySource("grid-source-id", new GridGeometryProvider());
        // The controller keeps a reference to the same source instance that the style receives
        // next.
        owner.geometrySource = customGeometrySource;
        style.addSource(customGeometrySource);
        com.mapbox.mapboxsdk.style.layers.PropertyValue<String> visibilityLayer = owner.getVisibilityLayer(owner.enabled);
        LineLayer lineLayer = new LineLayer("gird-line-layer-id", "grid-source-id");
        // The line color is a fixed packed color int, converted to an rgba string for the paint
        // property.
        lineLayer.setProperties(visibilityLayer, new com.mapbox.mapboxsdk.style.layers.PaintPropertyValue<>("line-color", ColorUtils.colorToRgbaString(-3355444)));
        style.addLayer(lineLayer);
        // Text and halo colors swap between two fixed values: the dark style URI takes one pair,
        // and any other URI takes the same two values reversed.
        int textColor = kotlin.jvm.internal.Intrinsics.areEqual(style.getUri(), "mapbox://styles/mapbox/dark-v10") ? -1 : -12303292;
        int haloColor = kotlin.jvm.internal.Intrinsics.areEqual(style.getUri(), "mapbox://styles/mapbox/dark-v10") ? -12303292 : -1;
        // Visibility is computed again from the same flag, so both label layers start in the same
        // state as the lines.
        com.mapbox.mapboxsdk.style.layers.PropertyValue<String> visibilityLayer2 = owner.getVisibilityLayer(owner.enabled);
        SymbolLayer symbolLayer = new SymbolLayer("gird-label-vertical-layer-id", "grid-source-id");
        // Vertical labels read the feature's "vertical-label" property. They are rotated -90
        // degrees and aligned to the map, anchored top-right with the first offset set, and drawn
        // even when they overlap.
        symbolLayer.setProperties(visibilityLayer2, com.mapbox.mapboxsdk.style.layers.PropertyFactory.textField(com.mapbox.mapboxsdk.style.expressions.Expression.get("vertical-label")), com.mapbox.mapboxsdk.style.layers.PropertyFactory.textColor(textColor), com.mapbox.mapboxsdk.style.layers.PropertyFactory.textHaloColor(haloColor), com.mapbox.mapboxsdk.style.layers.PropertyFactory.textHaloWidth(1.0F), com.mapbox.mapboxsdk.style.layers.PropertyFactory.textSize(10.0F), com.mapbox.mapboxsdk.style.layers.PropertyFactory.textOffset(GeometryLayerController.ANCHOR_OFFSETS_1), com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAnchor("top-right"), new com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue<>("text-rotate", Float.valueOf(-90.0f)), new com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue<>("text-rotation-alignment", "map"), com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAllowOverlap(true), com.mapbox.mapboxsdk.style.layers.PropertyFactory.textIgnorePlacement(true));
        // Only Point features get a label; other geometry from the shared source is ignored by
        // this layer.
        symbolLayer.setFilter(com.mapbox.mapboxsdk.style.expressions.Expression.eq(com.mapbox.mapboxsdk.style.expressions.Expression.geometryType(), new com.mapbox.mapboxsdk.style.expressions.Expression.ExpressionLiteral("Point")));
        style.addLayerBelow(symbolLayer, "gird-line-layer-id");
        SymbolLayer symbolLayer2 = new SymbolLayer("gird-label-horizontal-layer-id", "grid-source-id");
        // Horizontal labels match the vertical ones except for the "horizontal-label" property, no
        // rotation, a bottom-left anchor and the second offset set.
        symbolLayer2.setProperties(visibilityLayer2, com.mapbox.mapboxsdk.style.layers.PropertyFactory.textField(com.mapbox.mapboxsdk.style.expressions.Expression.get("horizontal-label")), com.mapbox.mapboxsdk.style.layers.PropertyFactory.textColor(textColor), com.mapbox.mapboxsdk.style.layers.PropertyFactory.textHaloColor(haloColor), com.mapbox.mapboxsdk.style.layers.PropertyFactory.textHaloWidth(1.0F), com.mapbox.mapboxsdk.style.layers.PropertyFactory.textSize(10.0F), com.mapbox.mapboxsdk.style.layers.PropertyFactory.textOffset(GeometryLayerController.ANCHOR_OFFSETS_2), com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAnchor("bottom-left"), new com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue<>("text-rotation-alignment", "map"), com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAllowOverlap(true), com.mapbox.mapboxsdk.style.layers.PropertyFactory.textIgnorePlacement(true));
        symbolLayer2.setFilter(com.mapbox.mapboxsdk.style.expressions.Expression.eq(com.mapbox.mapboxsdk.style.expressions.Expression.geometryType(), new com.mapbox.mapboxsdk.style.expressions.Expression.ExpressionLiteral("Point")));
        style.addLayerBelow(symbolLayer2, "gird-line-layer-id");
    }
}
