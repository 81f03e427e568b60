/*
 * Runs one of four actions once a map style has loaded, casting payload and target according to
 * kind. Kind 0 parses a GeoJSON string into a LevelOverlayController's features and refreshes
 * them. Kind 1 rebuilds the floor plan image sources and raster layers from a MapViewHolder's
 * floor plans and then calls a success callback. Kind 2 passes the style and the current camera
 * position to a MapFragment's shared view model. Any other kind adds popup images for the
 * unclustered point features of a WaypointMapLayer. Every Throwable, including checked ones,
 * propagates unchanged through rethrow.
 */
package app.beacon.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.exceptions.ConversionException;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngQuad;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.BackgroundLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.RasterLayer;
import com.mapbox.mapboxsdk.style.sources.ImageSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.filecache.MapFeatureBuilder;
import app.floorplan.FloorPlan;
import app.floorplan.FloorPlanBuilding;
import app.floorplan.FloorPlansHolder;
import app.bravibex.BraviBexPresenter;
import app.map.waypoint.WaypointMapLayer;
import app.map6.MapFeatureController;
import app.map7.MapFragment;
import app.map7.MapViewHolder;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import kotlin.text.StringsKt;

public final class StyleLoadedCallback implements Style.OnStyleLoaded {
    // Selects which of the style-loaded actions below this instance performs.
    public final int kind;
    /**
     * The first constructor argument: a LevelOverlayController, MapViewHolder, MapFragment or
     * feature List, depending on kind.
     */
    public final Object payload;
    /**
     * The second constructor argument: a GeoJSON string, a success Function0, a MapboxMap or a
     * WaypointMapLayer, depending on kind.
     */
    public final Object target;

    @Override
    public final void onStyleLoaded(Style style) {
        try {
            switch (kind) {
                case 0:
                    {
                        LevelOverlayController controller = (LevelOverlayController) this.payload;
                        String geoJson = (String) this.target;
                        // The features are replaced before updateFeatures runs, so the refresh
                        // sees the new collection. If parsing throws, the assignment does not
                        // happen.
                        controller.features = FeatureCollection.fromJson(geoJson);
                        controller.updateFeatures();
                        return;
                    }
                case 1:
                    {
                        MapViewHolder holder = (MapViewHolder) this.payload;
                        Function0 onSuccess = (Function0) this.target;
                        Iterable<Source> sources = style.getSources();
                        ArrayList<Source> floorSources = new ArrayList<>();
                        for (Source source : sources) {
                            String id = source.getId();
                            // The "norvivexFloor" prefix covers the source, layer and background ids
                            // used below, so floor items from an earlier run are cleared too.
                            if (StringsKt.contains(id, "norvivexFloor", false)) {
                                floorSources.add(source);
                            }
                        }
                        Iterable<Layer> layers = style.getLayers();
                        ArrayList<Layer> floorLayers = new ArrayList<>();
                        for (Layer layer : layers) {
                            String id = layer.getId();
                            if (StringsKt.contains(id, "norvivexFloor", false)) {
                                floorLayers.add(layer);
                            }
                        }
                        // Layers are removed before sources, because a source that a layer still
                        // references cannot be removed.
                        for (Layer layer : floorLayers) {
                            style.removeLayer(layer);
                        }
                        for (Source source : floorSources) {
                            style.removeSource(source);
                        }
                        FloorPlansHolder floorPlanHolder = holder.getMapStyle();
                        // Without floor plans, only the removal above happens, and onSuccess still
                        // runs.
                        if (floorPlanHolder != null) {
                            Iterable buildings = floorPlanHolder.getBuildings();
                            ArrayList<ImageSource> imageSources = new ArrayList<>();
                            for (FloorPlanBuilding building : (Iterable<FloorPlanBuilding>) buildings) {
                                Iterable plans = building.getFloorPlans();
                                ArrayList<ImageSource> buildingSources = new ArrayList<>(
                                        CollectionsKt.collectionSizeOrDefault(plans, 10));
                                for (FloorPlan plan : (Iterable<FloorPlan>) plans) {
                                    // Building "B1" with floor 2 gives "norvivexFloorSource_B1_2".
                                    String sourceId = "norvivexFloorSource_" + building.getBuildingId() + "_" + plan.getFloor();
                                    // Each plan needs four corner pairs, each read with index 0 as
                                    // latitude and index 1 as longitude. Fewer entries throw
                                    // IndexOutOfBoundsException.
                                    LatLngQuad quad = new LatLngQuad(new LatLng(((Number) plan.getCoordinates().get(0).get(0))
                                            .doubleValue(), ((Number) plan.getCoordinates().get(0).get(1)).doubleValue()),
                                            new LatLng(((Number) plan.getCoordinates().get(1).get(0)).doubleValue(),
                                            ((Number) plan.getCoordinates().get(1).get(1)).doubleValue()),
                                            new LatLng(((Number) plan.getCoordinates().get(2).get(0)).doubleValue(),
                                            ((Number) plan.getCoordinates().get(2).get(1)).doubleValue()),
                                            new LatLng(((Number) plan.getCoordinates().get(3).get(0)).doubleValue(),
                                            ((Number) plan.getCoordinates().get(3).get(1)).doubleValue()));
                                    Bitmap bitmap;
                                    // try-with-resources closes the stream even if decoding fails.
                                    // openInputStream can throw FileNotFoundException, which
                                    // rethrow lets escape.
                                    try (InputStream planStream = holder.getMapView().getContext()
                                            .getContentResolver().openInputStream(plan.getFileUri())) {
                                        bitmap = BitmapFactory.decodeStream(planStream);
                                    }
                                    buildingSources.add(new ImageSource(sourceId, quad, bitmap));
                                }
                                CollectionsKt.addAll(imageSources, buildingSources);
                            }
                            ArrayList<Layer> rasterLayers = new ArrayList<>(
                                    CollectionsKt.collectionSizeOrDefault(imageSources, 10));
                            Iterator<ImageSource> iterator = imageSources.iterator();
                            while (iterator.hasNext()) {
                                Source source = iterator.next();
                                String id = source.getId();
                                // The layer id is derived from the source id, so
                                // "norvivexFloorSource_B1_2" becomes "norvivexFloorLayer_B1_2" and
                                // each layer pairs with its own source.
                                String layerId = StringsKt.replace(id, "norvivexFloorSource_", "norvivexFloorLayer_", false);
                                Layer layer = new RasterLayer(layerId, source.getId());
                                // Every floor layer starts hidden.
                                layer.setProperties(PropertyFactory.visibility("none"));
                                rasterLayers.add(layer);
                            }
                            // The sources are added to the style before any layer that names them.
                            for (ImageSource source : imageSources) {
                                style.addSource(source);
                            }
                            Layer background = new BackgroundLayer("norvivexFloorbackground");
                            PropertyValue[] properties = new PropertyValue[1];
                            Matcher matcher = Pattern.compile("rgba?\\s*\\(\\s*(\\d+\\.?\\d*)\\s*,\\s*(\\d+\\.?\\d*)\\s*,\\s*(\\d+\\.?\\d*)\\s*,?\\s*(\\d+\\.?\\d*)?\\s*\\)")
                                    .matcher("rgba(0, 0, 0, 0.5)");
                            int color;
                            if (matcher.matches() && matcher.groupCount() == 3) {
                                color = Color.rgb((int) Float.parseFloat(matcher.group(1)),
                                        (int) Float.parseFloat(matcher.group(2)),
                                        (int) Float.parseFloat(matcher.group(3)));
                            } else {
                                if (!matcher.matches() || matcher.groupCount() != 4) {
                                    throw new ConversionException("Not a valid rgb/rgba value");
                                }
                                // For the fixed string, group 4 is "0.5", so alpha is (int)(0.5 ×
                                // 255) = (int) 127.5 = 127, giving argb(127, 0, 0, 0).
                                color = Color.argb((int) (Float.parseFloat(matcher.group(4)) * 255.0F),
                                        (int) Float.parseFloat(matcher.group(1)),
                                        (int) Float.parseFloat(matcher.group(2)),
                                        (int) Float.parseFloat(matcher.group(3)));
                            }
                            // The int color is turned back into an rgba string for the
                            // background-color paint property.
                            properties[0] = new PaintPropertyValue<>("background-color",
                                    com.mapbox.mapboxsdk.utils.ColorUtils.colorToRgbaString(color));
                            background.setProperties(properties);
                            // The background is placed directly below zone-layer-id.
                            style.addLayerBelow(background, "zone-layer-id");
                            // Stack each floor layer on top of the previous one, starting at the background.
                            Iterator<Layer> layerIterator = rasterLayers.iterator();
                            String previousId = "norvivexFloorbackground";
                            while (layerIterator.hasNext()) {
                                Layer floorLayer = (RasterLayer) layerIterator.next();
                                // Each addLayerBelow puts the layer straight under previousId.
                                // With floor layers A then B, the order from the top is
                                // zone-layer-id, the background, A, then B.
                                style.addLayerBelow(floorLayer, previousId);
                                previousId = floorLayer.getId();
                            }
                        }
                        // Reached only when nothing above threw, so a failed floor rebuild never
                        // calls onSuccess.
                        onSuccess.invoke();
                        return;
                    }
                case 2:
                    {
                        MapFragment fragment = (MapFragment) this.payload;
                        MapboxMap mapboxMap = (MapboxMap) this.target;
                        // The style is passed first, then the camera position read at this moment.
                        fragment.getSharedViewModel().onStyleLoaded(style);
                        BraviBexPresenter presenter = fragment.getSharedViewModel();
                        CameraPosition position = mapboxMap.getCameraPosition();
                        presenter.onCameraPositionChanged(position);
                        return;
                    }
                default:
                    {
                        Iterable features = (List) this.payload;
                        MapFeatureController controller = (WaypointMapLayer) this.target;
                        ArrayList<Feature> pointFeatures = new ArrayList<>();
                        for (Object item : features) {
                            Feature feature = (Feature) item;
                            // Only single points; clustered features carry "point_count".
                            if (feature.geometry() instanceof Point && !feature.hasProperty("point_count")) {
                                pointFeatures.add(feature);
                            }
                        }
                        MapFeatureBuilder builder = MapFeatureBuilder.INSTANCE;
                        Context context = controller.mapView.getContext();
                        // createPopups receives only the filtered point features and the map
                        // view's context, and its result is added to the style as images.
                        style.addImages(builder.createPopups(pointFeatures, context));
                        return;
                    }
            }
        } catch (Throwable thrown) {
            // Writing this as a throw statement satisfies the compiler; rethrow itself always
            // throws, so it never returns a value.
            throw rethrow(thrown);
        }
    }

    public StyleLoadedCallback(Object payload, Object target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the erased type parameter is unchecked, so the original Throwable is thrown
        // as it is, without wrapping.
        throw (T) thrown;
    }
}
