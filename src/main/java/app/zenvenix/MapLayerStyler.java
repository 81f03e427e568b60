/*
 * Prepares the map style for a WelsaFenLayer once it loads. It registers six point icons, creates
 * one GeoJSON source and stores it on the layer as source2. It then adds three layers that all
 * draw from that source: lines, type-dependent point icons, and popups for selected features. Each
 * layer goes below an anchor that LayerIds.getLayerIdBelow picks from the style's current layer
 * ids. The layers are added in a fixed order, so each later lookup also sees the layers added
 * before it.
 */
package app.zenvenix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.norvivex.flex.ptt100.R;

import app.filecache.LayerIds;

import app.ui.DrawableUtilsKt;

import kotlin.collections.CollectionsKt;
import uu.k_2;

import java.util.ArrayList;
import java.util.HashMap;

public final class MapLayerStyler implements Style.OnStyleLoaded {
    public final WelsaFenLayer layer;

    public MapLayerStyler(WelsaFenLayer welsaFenLayer) {
        this.layer = welsaFenLayer;
    }

    @Override
    public final void onStyleLoaded(Style style) {
        WelsaFenLayer welsaFenLayer = this.layer;
        k_2.f(welsaFenLayer, "this$0");
        k_2.f(style, "style");
        Context context = welsaFenLayer.mapView.getContext();
        // Without a context no icons are registered, but the source and all three layers are still
        // added. Points whose image id is missing then have no icon to draw.
        if (context != null) {
            HashMap<String, Bitmap> hashMap = new HashMap<>();
            Drawable load = ContextCompat.getDrawable(context, R.drawable.ic_gr_point_inactive);
            // A drawable that fails to load is skipped, which leaves its image id unregistered
            // rather than failing the whole setup.
            if (load != null) {
                hashMap.put("gt-inactive-point-image-id", DrawableUtilsKt.toBitmap(load));
            }
            Drawable load2 = ContextCompat.getDrawable(context, R.drawable.ic_gr_point_active);
            if (load2 != null) {
                hashMap.put("gt-active-point-image-id", DrawableUtilsKt.toBitmap(load2));
            }
            Drawable load3 = ContextCompat.getDrawable(context, R.drawable.ic_gr_point_complete);
            if (load3 != null) {
                hashMap.put("gt-complete-point-image-id", DrawableUtilsKt.toBitmap(load3));
            }
            Drawable load4 = ContextCompat.getDrawable(context, R.drawable.ic_gr_point_start);
            if (load4 != null) {
                hashMap.put("gt-current-point-image-id", DrawableUtilsKt.toBitmap(load4));
            }
            Drawable load5 = ContextCompat.getDrawable(context, R.drawable.ic_gr_point_pause);
            if (load5 != null) {
                hashMap.put("gt-paused-point-image-id", DrawableUtilsKt.toBitmap(load5));
            }
            Drawable load6 = ContextCompat.getDrawable(context, R.drawable.ic_gr_point_skip);
            if (load6 != null) {
                hashMap.put("gt-skipped-point-image-id", DrawableUtilsKt.toBitmap(load6));
            }
            style.addImages(hashMap);
        }
        GeoJsonSource geoJsonSource = new GeoJsonSource("gt-source-id");
        // The source is kept on the layer so that code holding the layer can reach the features
        // this style draws.
        welsaFenLayer.source2 = geoJsonSource;
        style.addSource(geoJsonSource);
        LineLayer lineLayer = new LineLayer("gt-line-layer-id", "gt-source-id");
        // Colour and width are read from each feature's own properties, so every line can be
        // styled individually.
        lineLayer.setProperties(PropertyFactory.lineColor(Expression.get("feature-property-line-color")), PropertyFactory.lineWidth(Expression.get("feature-property-line-width")));
        // Only LineString geometries are drawn here, which keeps points out of the line layer.
        lineLayer.setFilter(Expression.eq(Expression.geometryType(), new Expression.ExpressionLiteral("LineString")));
        LayerIds layerIds = LayerIds.INSTANCE;
        Iterable<Layer> layers = style.getLayers();
        k_2.e(layers, "style.layers");
        // The id list is a snapshot of the style's layers taken just before this insertion.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(layers, 10));
        for (Layer layer : layers) {
            String layerId = layer.getId();
            k_2.e(layerId, "it.id");
            arrayList.add(layerId);
        }
        style.addLayerBelow(lineLayer, LayerIds.getLayerIdBelow("gt-line-layer-id", arrayList));
        SymbolLayer symbolLayer = new SymbolLayer("gt-point-layer-id", "gt-source-id");
        // The match maps feature-property-gt-point-type to an image id. Six types are listed, and
        // the trailing literal is the fallback, so an unknown or absent type shows the active
        // icon. For example, "skipped" selects gt-skipped-point-image-id. Allowing overlap and
        // ignoring placement keeps every point icon drawn even when icons collide.
        symbolLayer.setProperties(PropertyFactory.iconAllowOverlap(true), PropertyFactory.iconImage(Expression.match(Expression.get("feature-property-gt-point-type"), new Expression.ExpressionLiteral("inactive"), new Expression.ExpressionLiteral("gt-inactive-point-image-id"), new Expression.ExpressionLiteral("active"), new Expression.ExpressionLiteral("gt-active-point-image-id"), new Expression.ExpressionLiteral("complete"), new Expression.ExpressionLiteral("gt-complete-point-image-id"), new Expression.ExpressionLiteral("current"), new Expression.ExpressionLiteral("gt-current-point-image-id"), new Expression.ExpressionLiteral("skipped"), new Expression.ExpressionLiteral("gt-skipped-point-image-id"), new Expression.ExpressionLiteral("paused"), new Expression.ExpressionLiteral("gt-paused-point-image-id"), new Expression.ExpressionLiteral("gt-active-point-image-id"))), PropertyFactory.iconIgnorePlacement(true));
        LayerIds layerIds2 = LayerIds.INSTANCE;
        Iterable<Layer> currentLayers = style.getLayers();
        k_2.e(currentLayers, "style.layers");
        // The list is rebuilt because the line layer was just added, so its id can now appear
        // among the candidates for the anchor.
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(currentLayers, 10));
        for (Layer layer2 : currentLayers) {
            String layerId2 = layer2.getId();
            k_2.e(layerId2, "it.id");
            arrayList2.add(layerId2);
        }
        style.addLayerBelow(symbolLayer, LayerIds.getLayerIdBelow("gt-point-layer-id", arrayList2));
        SymbolLayer symbolLayer2 = new SymbolLayer("gt-popup-layer-id", "gt-source-id");
        // Popup text is each feature's element name, offset by WelsaFenLayer.TEXT_OFFSET.
        symbolLayer2.setProperties(PropertyFactory.iconImage(Expression.get("feature-property-element-name")), PropertyFactory.iconAllowOverlap(true), PropertyFactory.iconIgnorePlacement(true), PropertyFactory.iconOffset(WelsaFenLayer.TEXT_OFFSET));
        // Only features whose feature-property-selected equals the literal true get a popup. A
        // missing or false value shows nothing.
        symbolLayer2.setFilter(Expression.eq(Expression.get("feature-property-selected"), Expression.literal(true)));
        LayerIds layerIds3 = LayerIds.INSTANCE;
        Iterable<Layer> existingLayers = style.getLayers();
        k_2.e(existingLayers, "style.layers");
        // This third snapshot includes both gt layers added above, again taken just before
        // insertion.
        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(existingLayers, 10));
        for (Layer layer3 : existingLayers) {
            String layerId3 = layer3.getId();
            k_2.e(layerId3, "it.id");
            arrayList3.add(layerId3);
        }
        style.addLayerBelow(symbolLayer2, LayerIds.getLayerIdBelow("gt-popup-layer-id", arrayList3));
    }
}
