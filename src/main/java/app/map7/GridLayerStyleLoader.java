package app.map7;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySource;
import com.mapbox.mapboxsdk.utils.ColorUtils;

/**
 * Builds the grid once a style is loaded: a source fed by GridGeometryProvider, one line layer and
 * two label layers.
 */
public final class GridLayerStyleLoader implements Style.OnStyleLoaded {
    public final GeometryLayerController owner;

    public GridLayerStyleLoader(GeometryLayerController geometryLayerController) {
        this.owner = geometryLayerController;
    }

    @Override
    public final void onStyleLoaded(Style style) {
        GeometryLayerController owner = this.owner;
        uu.k_2.f(owner, "this$0");
        uu.k_2.f(style, "style");
        CustomGeometrySource customGeometrySource = new CustomGeometrySource(new GridGeometryProvider());
        // Kept on the owner so the same source instance stays reachable after loading.
        owner.geometrySource = customGeometrySource;
        style.f(customGeometrySource);
        // Visibility is taken from owner.enabled at load time. Later changes go through
        // GridLayerDarkModeUpdater.
        com.mapbox.mapboxsdk.style.layers.PropertyValue<String> visibilityLayer = owner.getVisibilityLayer(owner.enabled);
        // The misspelled "gird" ids are looked up verbatim by GridLayerDarkModeUpdater. Rename
        // both together, or its lookups return null and visibility stops changing.
        LineLayer lineLayer = new LineLayer("gird-line-layer-id", "grid-source-id");
        lineLayer.d(visibilityLayer, new pa.b_2<>("line-color", ColorUtils.a(-3355444)));
        style.c(lineLayer);
        // Text and halo colours swap when the style value equals the dark-v10 URL, so labels keep
        // their contrast on either background.
        int textColor = uu.k_2.b(style.m(), "mapbox://styles/mapbox/dark-v10") ? -1 : -12303292;
        int haloColor = uu.k_2.b(style.m(), "mapbox://styles/mapbox/dark-v10") ? -12303292 : -1;
        com.mapbox.mapboxsdk.style.layers.PropertyValue<String> visibilityLayer2 = owner.getVisibilityLayer(owner.enabled);
        SymbolLayer symbolLayer = new SymbolLayer("gird-label-vertical-layer-id", "grid-source-id");
        // Vertical labels read "vertical-label", are rotated -90 degrees with the map and anchored
        // top-right. Horizontal labels use "horizontal-label" and bottom-left.
        symbolLayer.d(visibilityLayer2, com.mapbox.mapboxsdk.style.layers.PropertyFactory.B(com.mapbox.mapboxsdk.style.expressions.Expression.i("vertical-label")), com.mapbox.mapboxsdk.style.layers.PropertyFactory.A(textColor), com.mapbox.mapboxsdk.style.layers.PropertyFactory.C(haloColor), com.mapbox.mapboxsdk.style.layers.PropertyFactory.D(1.0F), com.mapbox.mapboxsdk.style.layers.PropertyFactory.G(10.0F), com.mapbox.mapboxsdk.style.layers.PropertyFactory.F(GeometryLayerController.ANCHOR_OFFSETS_1), com.mapbox.mapboxsdk.style.layers.PropertyFactory.z("top-right"), new pa.a_2<>("text-rotate", Float.valueOf(-90.0f)), new pa.a_2<>("text-rotation-alignment", "map"), com.mapbox.mapboxsdk.style.layers.PropertyFactory.y(), com.mapbox.mapboxsdk.style.layers.PropertyFactory.E());
        symbolLayer.e(com.mapbox.mapboxsdk.style.expressions.Expression.g(com.mapbox.mapboxsdk.style.expressions.Expression.h(), new com.mapbox.mapboxsdk.style.expressions.Expression.b_2("Point")));
        style.d(symbolLayer, "gird-line-layer-id");
        SymbolLayer symbolLayer2 = new SymbolLayer("gird-label-horizontal-layer-id", "grid-source-id");
        symbolLayer2.d(visibilityLayer2, com.mapbox.mapboxsdk.style.layers.PropertyFactory.B(com.mapbox.mapboxsdk.style.expressions.Expression.i("horizontal-label")), com.mapbox.mapboxsdk.style.layers.PropertyFactory.A(textColor), com.mapbox.mapboxsdk.style.layers.PropertyFactory.C(haloColor), com.mapbox.mapboxsdk.style.layers.PropertyFactory.D(1.0F), com.mapbox.mapboxsdk.style.layers.PropertyFactory.G(10.0F), com.mapbox.mapboxsdk.style.layers.PropertyFactory.F(GeometryLayerController.ANCHOR_OFFSETS_2), com.mapbox.mapboxsdk.style.layers.PropertyFactory.z("bottom-left"), new pa.a_2<>("text-rotation-alignment", "map"), com.mapbox.mapboxsdk.style.layers.PropertyFactory.y(), com.mapbox.mapboxsdk.style.layers.PropertyFactory.E());
        symbolLayer2.e(com.mapbox.mapboxsdk.style.expressions.Expression.g(com.mapbox.mapboxsdk.style.expressions.Expression.h(), new com.mapbox.mapboxsdk.style.expressions.Expression.b_2("Point")));
        style.d(symbolLayer2, "gird-line-layer-id");
    }
}
