/*
 * Handles two style-loaded jobs picked by the kind code. Kind 0 sets up the location overlay's
 * marker icon, source and layers, and any other kind adds one named bitmap from a pair to the
 * style. For kind 0 the overlay receives its GeoJSON source and a filter-change action. Its
 * image-name map records the default icon even when the drawable failed to load. Both marker
 * layers read the same source, and each is inserted below a layer id that LayerIds picks from the
 * style's current layer list.
 */
package app.map7;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.norvivex.flex.ptt100.R;

import app.filecache.LayerIds;
import app.ui.DrawableUtilsKt;
import ui.map.ZoneLayerController;

import java.util.ArrayList;

public final class MarkerStyleInitializer implements Style.OnStyleLoaded {
    /**
     * 0 means the target is a LocationOverlay; any other value means it is a Pair of image name
     * and Bitmap.
     */
    public final int kind;
    public final Object target;

    public MarkerStyleInitializer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onStyleLoaded(Style style) {
        switch (this.kind) {
            case 0: {
                LocationOverlay owner = (LocationOverlay) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "style");
                Context context = owner.mapView.getContext();
                Drawable load = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_map_point);
                // If the drawable can't be loaded no image is added, yet the name is still
                // recorded in the next step.
                if (load != null) {
                    style.addImage("markers-default-icon", DrawableUtilsKt.toBitmap(load), false);
                }
                owner.imageNames.put(R.drawable.ic_map_point, "markers-default-icon");
                GeoJsonSource geoJsonSource = new GeoJsonSource("marker-source-id");
                // The overlay keeps a reference to the same source instance that is added to the
                // style.
                owner.locationSource = geoJsonSource;
                style.addSource(geoJsonSource);
                SymbolLayer symbolLayer = new SymbolLayer("marker-layer-id", "marker-source-id");
                // Each feature chooses its icon through its "feature-property-icon-name" property.
                // Overlap and placement checks are turned off, so collisions do not hide markers.
                symbolLayer.setProperties(com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap(true), com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage(com.mapbox.mapboxsdk.style.expressions.Expression.get("feature-property-icon-name")), com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAllowOverlap(true), new com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue<>("icon-ignore-placement", Boolean.TRUE));
                LayerIds layerIds = LayerIds.INSTANCE;
                Iterable iterable = style.getLayers();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iterable, "style.layers");
                // Collects the ids of all layers now in the style. The list is rebuilt before the
                // second insertion because the first insertion changes it.
                ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Layer layer : (Iterable<Layer>) iterable) {
                    String id = layer.getId();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(id, "it.id");
                    list.add(id);
                }
                // LayerIds picks the id to insert under, using the marker layer's own id and the
                // current id list.
                style.addLayerBelow(symbolLayer, LayerIds.INSTANCE.getLayerIdBelow("marker-layer-id", list));
                SymbolLayer symbolLayer2 = new SymbolLayer("marker-label-layer-id", "marker-source-id");
                // The label layer draws the image named by "feature-property-element-name",
                // shifted by the overlay's shared offsets.
                symbolLayer2.setProperties(com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap(true), com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage(com.mapbox.mapboxsdk.style.expressions.Expression.get("feature-property-element-name")), com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAllowOverlap(true), new com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue<>("icon-ignore-placement", Boolean.TRUE), com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOffset(LocationOverlay.offsets));
                LayerIds layerIds2 = LayerIds.INSTANCE;
                Iterable iterable2 = style.getLayers();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iterable2, "style.layers");
                ArrayList list2 = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                for (Layer layer : (Iterable<Layer>) iterable2) {
                    String id = layer.getId();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(id, "it.id");
                    list2.add(id);
                }
                style.addLayerBelow(symbolLayer2, LayerIds.INSTANCE.getLayerIdBelow("marker-label-layer-id", list2));
                // Filter changes from the overlay's delegate now run a FilterUpdateAction for this
                // overlay.
                owner.delegate.onFilterChanged = new FilterUpdateAction(owner);
                return;
            }
            default: {
                kotlin.Pair pair = (kotlin.Pair) this.target;
                int layerIndex = ZoneLayerController.LAYER_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pair, "$nameToImage");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "style");
                // Adds the Bitmap under the name held in the pair's first element; false marks it
                // as not an SDF image.
                style.addImage((String) pair.getFirst(), (Bitmap) pair.getSecond(), false);
                return;
            }
        }
    }
}
