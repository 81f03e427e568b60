/*
 * Builds map sources and layers once a Mapbox style has loaded. The integer given at construction
 * chooses both the owner and the work: the level overlay (0), marker filters (1), user markers and
 * clusters (2), or zones (any other value). Each setup case creates a GeoJsonSource, stores it on
 * the owner, adds it to the style, and then adds layers that read that source in a fixed stacking
 * order. The cast in each branch must match the type code, or a ClassCastException is thrown when
 * the style loads.
 */
package app.beacon.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.utils.BitmapUtils;
import com.norvivex.flex.ptt100.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.map.style.RefreshOnUpdate;
import app.map.style.UserLayerController;
import app.filecache.LayerIds;
import app.filecache.SwitchingConsumer;
import app.functions.ErrorFunction;
import app.sse.RxMappers;
import app.dispatch8.TaggedCallback;
import ui.map.ZoneLayerController;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import androidx.core.content.ContextCompat;
import io.reactivex.Observable;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;
import util.Disposables;

public final class StyleLoadCallback
implements Style.OnStyleLoaded {
    /**
     * Selects the branch in onStyleLoaded. Values 0, 1 and 2 have their own branches, and every
     * other value takes the zone branch.
     */
    public final int type;
    /**
     * Cast in each branch to a LevelOverlayController, an Expression, a UserLayerController or a
     * ZoneLayerController.
     */
    public final Object owner;

    public StyleLoadCallback(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onStyleLoaded(Style style) {
        // The constructor's type selects which owner this callback serves
        switch (this.type) {
            case 0: {
                LevelOverlayController levelOverlayController = (LevelOverlayController)this.owner;
                // Every overlay layer below refers to this source by the same id string, so these
                // ids must stay in step.
                GeoJsonSource overlaySource = new GeoJsonSource("overlay-source-id");
                levelOverlayController.source = overlaySource;
                style.addSource(overlaySource);
                FillLayer fillLayer = new FillLayer("overlay-fill-layer-id", "overlay-source-id");
                // Each paint value falls back when the feature lacks the property. A feature with
                // fill "#ff0000" gets that colour, and one without gets "#555555". Opacity
                // likewise uses the feature's fill-opacity, or 0.5 when it has none.
                PropertyValue[] propertyArray = new PropertyValue[]{PropertyFactory.fillColor(Expression.switchCase(Expression.has("fill"), Expression.get("fill"), new Expression.ExpressionLiteral("#555555"))), new PaintPropertyValue<>("fill-opacity", Expression.switchCase(Expression.has("fill-opacity"), Expression.get("fill-opacity"), new Expression.ExpressionLiteral(Float.valueOf(0.5f))))};
                fillLayer.setProperties(propertyArray);
                // Only polygon geometries are filled; lines and points go to the layers added
                // next.
                fillLayer.setFilter(Expression.any(Expression.eq(Expression.geometryType(), "Polygon"), Expression.eq(Expression.geometryType(), "MultiPolygon")));
                // Puts the fills under the style's road-rail-tracks layer, so those tracks draw
                // above the overlay.
                style.addLayerBelow(fillLayer, "road-rail-tracks");
                LineLayer lineLayer = new LineLayer("overlay-lines-layer-id", "overlay-source-id");
                // Selection wins over feature styling. A line with overlay-property-selected set
                // to true is drawn at opacity 1.0 and width 5, whatever its stroke values.
                // Otherwise stroke-opacity and stroke-width apply when present, and 0.5 and 2
                // apply when they are absent. The all() check lets a missing or false flag fall
                // through to the next case.
                propertyArray = new PropertyValue[]{PropertyFactory.lineColor(Expression.switchCase(Expression.has("stroke"), Expression.get("stroke"), new Expression.ExpressionLiteral("#555555"))), new PaintPropertyValue<>("line-opacity", Expression.switchCase(Expression.all(Expression.has("overlay-property-selected"), Expression.get("overlay-property-selected")), new Expression.ExpressionLiteral(Float.valueOf(1.0f)), Expression.has("stroke-opacity"), Expression.get("stroke-opacity"), new Expression.ExpressionLiteral(Float.valueOf(0.5f)))), PropertyFactory.lineWidth(Expression.switchCase(Expression.all(Expression.has("overlay-property-selected"), Expression.get("overlay-property-selected")), new Expression.ExpressionLiteral(Float.valueOf(5.0f)), Expression.has("stroke-width"), Expression.get("stroke-width"), new Expression.ExpressionLiteral(Float.valueOf(2.0f))))};
                lineLayer.setProperties(propertyArray);
                lineLayer.setFilter(Expression.any(Expression.eq(Expression.geometryType(), "LineString"), Expression.eq(Expression.geometryType(), "MultiLineString")));
                // Anchored to the fill layer, so this must run after the fill layer is added;
                // lines sit just under the fills.
                style.addLayerBelow(lineLayer, "overlay-fill-layer-id");
                CircleLayer circleLayer = new CircleLayer("overlay-point-circle-layer-id", "overlay-source-id");
                circleLayer.setProperties(PropertyFactory.circleColor(Expression.switchCase(Expression.has("marker-color"), Expression.get("marker-color"), new Expression.ExpressionLiteral("#7e7e7e"))), PropertyFactory.circleRadius(Float.valueOf(5.0f)));
                circleLayer.setFilter(Expression.any(Expression.eq(Expression.geometryType(), "Point"), Expression.eq(Expression.geometryType(), "MultiPoint")));
                // Points stack under lines, which gives fill over line over circle, all beneath
                // road-rail-tracks.
                style.addLayerBelow(circleLayer, "overlay-lines-layer-id");
                SymbolLayer labelLayer = new SymbolLayer("overlay-point-label-layer-id", "overlay-source-id");
                // Labels read each feature's title property and sit at the left anchor. The text
                // and halo colours are packed ARGB ints.
                labelLayer.setProperties(PropertyFactory.textField(Expression.get("title")), PropertyFactory.textAnchor("left"), PropertyFactory.textOffset(LevelOverlayController.OPACITY_STOPS), PropertyFactory.textSize(Float.valueOf(12.0f)), PropertyFactory.textColor(-12303292), PropertyFactory.textHaloColor(-1), PropertyFactory.textHaloWidth(Float.valueOf(1.0f)));
                labelLayer.setFilter(Expression.any(Expression.eq(Expression.geometryType(), "Point"), Expression.eq(Expression.geometryType(), "MultiPoint")));
                // Placed under the style's country-label layer rather than next to the other
                // overlay layers.
                style.addLayerBelow(labelLayer, "country-label");
                return;
            }
            case 1: {
                // In this branch the owner is a filter expression, not a controller.
                Expression newFilter = (Expression)this.owner;
                Layer layer = style.getLayerAs("marker-layer-id");
                SymbolLayer markerLayer;
                // getLayerAs yields null for an id the style lacks, and instanceof rejects null. A
                // style without the marker layer is therefore left unchanged instead of failing.
                if (layer instanceof SymbolLayer) {
                    markerLayer = (SymbolLayer)layer;
                } else {
                    markerLayer = null;
                }
                if (markerLayer != null) {
                    markerLayer.setFilter(newFilter);
                }
                // The label layer gets the same filter, so markers and their labels stay matched.
                Layer labelLayer = style.getLayerAs("marker-label-layer-id");
                SymbolLayer markerLabelLayer = null;
                if (labelLayer instanceof SymbolLayer) {
                    markerLabelLayer = (SymbolLayer)labelLayer;
                }
                if (markerLabelLayer != null) {
                    markerLabelLayer.setFilter(newFilter);
                }
                return;
            }
            case 2: {
                UserLayerController userLayerController = (UserLayerController)this.owner;
                // Two sources are kept. This one feeds individual markers, and the clustered one
                // below feeds clusters and the points that stay unclustered.
                GeoJsonSource userSource = new GeoJsonSource("user-source-id");
                userLayerController.source3 = userSource;
                style.addSource(userSource);
                GeoJsonOptions clusterOptions = new GeoJsonOptions();
                clusterOptions.withCluster(true);
                // Points within a radius of 30 merge into a cluster at zooms up to 22.
                clusterOptions.withClusterRadius(30);
                clusterOptions.withClusterMaxZoom(22);
                // Each cluster carries feature-property-current-user, folded with any(). The value
                // becomes true if any member point has it true, and the cluster layer later uses
                // it to pick the icon.
                clusterOptions.withClusterProperty("feature-property-current-user", Expression.any(Expression.accumulated(), Expression.get("feature-property-current-user")), Expression.get("feature-property-current-user"));
                GeoJsonSource clusteredSource = new GeoJsonSource("user-clustered-source-id", clusterOptions);
                userLayerController.clusteredSource = clusteredSource;
                style.addSource(clusteredSource);
                HashMap<String, Bitmap> hashMap = new HashMap<>();
                // The icon selector's map values are name/bitmap pairs. All of them are registered
                // as style images so that iconImage expressions can resolve names to bitmaps.
                Iterable collection = userLayerController.iconSelector.icons.values();
                for (Pair pair : (Iterable<Pair>)collection) {
                    hashMap.put((String)pair.getFirst(), (Bitmap)pair.getSecond());
                }
                style.addImages(hashMap);
                View view = userLayerController.mapView;
                Context context = view.getContext();
                Drawable stackedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_pin_users_stacked);
                // A missing drawable throws NullPointerException here, and a failed bitmap
                // conversion throws IllegalArgumentException. Either one stops the rest of the
                // layer setup.
                Objects.requireNonNull(stackedDrawable);
                Bitmap stackedBitmap = BitmapUtils.getBitmapFromDrawable(stackedDrawable);
                if (stackedBitmap == null) {
                    throw new IllegalArgumentException("Provided drawable couldn't be converted to a Bitmap.");
                }
                // The final false registers the image as a plain bitmap rather than a signed
                // distance field, so it keeps its own colours.
                style.addImage("icon-users-stacked", stackedBitmap, false);
                Drawable drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.ic_pin_users_stacked_with_current);
                Objects.requireNonNull(drawable);
                Bitmap bitmap = BitmapUtils.getBitmapFromDrawable(drawable);
                if (bitmap == null) {
                    throw new IllegalArgumentException("Provided drawable couldn't be converted to a Bitmap.");
                }
                style.addImage("icon-users-stacked-current", bitmap, false);
                SymbolLayer markerLayer = new SymbolLayer("user-marker-layer-id", "user-source-id");
                // Icon names come from each feature's feature-property-icon-name. Overlap and
                // placement checks are off, so colliding markers are all drawn.
                markerLayer.setProperties(PropertyFactory.iconAllowOverlap(true), PropertyFactory.iconImage(Expression.get("feature-property-icon-name")), PropertyFactory.iconIgnorePlacement(true), PropertyFactory.symbolSortKey(userLayerController.userFilter));
                // Combines the controller's user filter with a test that drops features carrying
                // point_count, so this layer shows only single points.
                markerLayer.setFilter(Expression.all(userLayerController.buildUserFilter(), Expression.neq(Expression.has("point_count"), Expression.literal(true))));
                Iterable<Layer> styleLayers = style.getLayers();
                // collectionSizeOrDefault sizes the list from the layer count when the iterable is
                // a Collection, and uses 10 otherwise.
                ArrayList<String> collection2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(styleLayers, 10));
                for (Layer layer : styleLayers) {
                    collection2.add(layer.getId());
                }
                // The id list is rebuilt before every insertion so that the anchor lookup sees the
                // layers added just before.
                style.addLayerBelow(markerLayer, LayerIds.INSTANCE.getLayerIdBelow("user-marker-layer-id", collection2));
                SymbolLayer markerClusterLayer = new SymbolLayer("user-marker-cluster-layer-id", "user-clustered-source-id");
                markerClusterLayer.setProperties(PropertyFactory.iconAllowOverlap(true), PropertyFactory.iconImage(Expression.get("feature-property-icon-name")), PropertyFactory.iconIgnorePlacement(true), PropertyFactory.symbolSortKey(userLayerController.userFilter));
                // Draws only the clustered source's points that stayed unclustered and are flagged
                // feature-property-clusterable.
                markerClusterLayer.setFilter(Expression.all(userLayerController.buildUserFilter(), Expression.neq(Expression.has("point_count"), Expression.literal(true)), Expression.eq(Expression.get("feature-property-clusterable"), Expression.literal(true))));
                styleLayers = style.getLayers();
                collection2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(styleLayers, 10));
                for (Layer layer : styleLayers) {
                    collection2.add(layer.getId());
                }
                style.addLayerBelow(markerClusterLayer, LayerIds.INSTANCE.getLayerIdBelow("user-marker-cluster-layer-id", collection2));
                SymbolLayer nameLayer = new SymbolLayer("user-name-layer-id", "user-source-id");
                // Name images are looked up from feature-property-element-name and shifted by
                // pinOffsetLarge.
                nameLayer.setProperties(PropertyFactory.iconAllowOverlap(true), PropertyFactory.iconImage(Expression.get("feature-property-element-name")), PropertyFactory.iconOffset(UserLayerController.pinOffsetLarge), PropertyFactory.iconIgnorePlacement(true), PropertyFactory.symbolSortKey(userLayerController.userFilter));
                nameLayer.setFilter(Expression.all(userLayerController.buildUserFilter(), Expression.neq(Expression.has("point_count"), Expression.literal(true))));
                styleLayers = style.getLayers();
                collection2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(styleLayers, 10));
                for (Layer layer : styleLayers) {
                    collection2.add(layer.getId());
                }
                style.addLayerBelow(nameLayer, LayerIds.INSTANCE.getLayerIdBelow("user-name-layer-id", collection2));
                SymbolLayer nameClusterTextLayer = new SymbolLayer("user-name-cluster-text-layer-id", "user-clustered-source-id");
                nameClusterTextLayer.setProperties(PropertyFactory.iconAllowOverlap(true), PropertyFactory.iconImage(Expression.get("feature-property-element-name")), PropertyFactory.iconOffset(UserLayerController.pinOffsetLarge), PropertyFactory.iconIgnorePlacement(true), PropertyFactory.symbolSortKey(userLayerController.userFilter));
                // Mirrors the name layer for the clusterable, unclustered points of the clustered
                // source.
                nameClusterTextLayer.setFilter(Expression.all(userLayerController.buildUserFilter(), Expression.neq(Expression.has("point_count"), Expression.literal(true)), Expression.eq(Expression.get("feature-property-clusterable"), Expression.literal(true))));
                styleLayers = style.getLayers();
                collection2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(styleLayers, 10));
                for (Layer layer : styleLayers) {
                    collection2.add(layer.getId());
                }
                style.addLayerBelow(nameClusterTextLayer, LayerIds.INSTANCE.getLayerIdBelow("user-name-cluster-text-layer-id", collection2));
                SymbolLayer clusterLayer = new SymbolLayer("user-cluster-layer-id", "user-clustered-source-id");
                // The cluster icon follows the aggregated flag. A cluster holding the current user
                // shows icon-users-stacked-current, and any other cluster shows
                // icon-users-stacked.
                clusterLayer.setProperties(PropertyFactory.iconAllowOverlap(true), PropertyFactory.iconImage(Expression.switchCase(Expression.get("feature-property-current-user"), new Expression.ExpressionLiteral("icon-users-stacked-current"), new Expression.ExpressionLiteral("icon-users-stacked"))), PropertyFactory.iconIgnorePlacement(true));
                // Only cluster features carry point_count, so this layer shows clusters alone.
                clusterLayer.setFilter(Expression.has("point_count"));
                styleLayers = style.getLayers();
                collection2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(styleLayers, 10));
                for (Layer layer : styleLayers) {
                    collection2.add(layer.getId());
                }
                style.addLayerBelow(clusterLayer, LayerIds.INSTANCE.getLayerIdBelow("user-cluster-layer-id", collection2));
                SymbolLayer clusterTextLayer = new SymbolLayer("user-cluster-text-layer-id", "user-clustered-source-id");
                // Writes the member count on the cluster, for example "7" for seven points, offset
                // by pinOffsetSmall.
                clusterTextLayer.setProperties(PropertyFactory.textField(Expression.toString(Expression.get("point_count"))), PropertyFactory.textSize(Float.valueOf(10.0f)), PropertyFactory.textColor(-16777216), PropertyFactory.textOffset(UserLayerController.pinOffsetSmall), PropertyFactory.textIgnorePlacement(true), PropertyFactory.textAllowOverlap(true));
                clusterTextLayer.setFilter(Expression.has("point_count"));
                styleLayers = style.getLayers();
                collection2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(styleLayers, 10));
                for (Layer layer : styleLayers) {
                    collection2.add(layer.getId());
                }
                style.addLayerBelow(clusterTextLayer, LayerIds.INSTANCE.getLayerIdBelow("user-cluster-text-layer-id", collection2));
                RefreshOnUpdate refreshOnUpdate = new RefreshOnUpdate(userLayerController);
                // Filter changes in userState are routed to RefreshOnUpdate for this controller.
                userLayerController.userState.setOnFilterChanged(refreshOnUpdate);
                // Batches userSubject items. The buffer closes first after 250 ms and then every
                // 1000 ms on the popup provider's main scheduler, so the items from one window
                // arrive as one list. Each list passes nonEmptyListFilter and mapper18 before
                // TaggedCallback with tag 12 handles it. Errors go to reportUserLayerError, and
                // the subscription is added to the controller's disposables.
                Disposables.add(userLayerController.disposables, userLayerController.userSubject.buffer(Observable.interval(250L, 1000L, TimeUnit.MILLISECONDS, userLayerController.getPopupProvider().mainScheduler())).filter(SwitchingConsumer.nonEmptyListFilter).map(RxMappers.mapper18).subscribe(new TaggedCallback(userLayerController, 12), ErrorFunction.reportUserLayerError));
                return;
            }
            default: {
                ZoneLayerController zoneLayerController = (ZoneLayerController)this.owner;
                // Stored on the zone controller; both zone layers read this source by id.
                GeoJsonSource geoJsonSource = new GeoJsonSource("zone-source-id");
                zoneLayerController.geoJsonSource = geoJsonSource;
                style.addSource(geoJsonSource);
                Layer zoneLayer = new FillLayer("zone-layer-id", "zone-source-id");
                // Fill and outline colours come from each feature's own properties, with no
                // fallback value.
                PropertyValue[] propertyArray = new PropertyValue[]{PropertyFactory.fillColor(Expression.get("feature-property-fill-color")), new PaintPropertyValue<>("fill-outline-color", Expression.get("feature-property-line-color"))};
                zoneLayer.setProperties(propertyArray);
                Iterable<Layer> styleLayers = style.getLayers();
                ArrayList<String> collection2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(styleLayers, 10));
                for (Layer layer : styleLayers) {
                    collection2.add(layer.getId());
                }
                style.addLayerBelow(zoneLayer, LayerIds.INSTANCE.getLayerIdBelow("zone-layer-id", collection2));
                SymbolLayer popupLayer = new SymbolLayer("zone-popup-layer-id", "zone-source-id");
                popupLayer.setProperties(PropertyFactory.iconImage(Expression.get("feature-property-element-name")), PropertyFactory.iconAllowOverlap(true), PropertyFactory.iconIgnorePlacement(true));
                // Shows a popup image only for features whose feature-property-selected equals
                // true. A missing property fails the eq test, which hides the popup.
                popupLayer.setFilter(Expression.eq(Expression.get("feature-property-selected"), Expression.literal(true)));
                styleLayers = style.getLayers();
                collection2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(styleLayers, 10));
                for (Layer layer : styleLayers) {
                    collection2.add(layer.getId());
                }
                // The ids are collected after the zone fill was added, so the anchor lookup for
                // the popup layer includes it.
                style.addLayerBelow(popupLayer, LayerIds.INSTANCE.getLayerIdBelow("zone-popup-layer-id", collection2));
                return;
            }
        }
    }
}
