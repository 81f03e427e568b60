package app.map7;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.sources.GeometryTileProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Feeds the map grid source: for each requested tile, the meridians and parallels that cross it,
 * spaced four to a tile at its zoom, plus a label point for each line. Meridians are labelled at
 * the tile's north edge ("vertical-label"), parallels at its west edge ("horizontal-label").
 */
public final class GridGeometryProvider implements GeometryTileProvider {

    /** Grid cells across one tile, in each direction. */
    private static final int CELLS_PER_TILE = 4;

    @Override
    public FeatureCollection getFeaturesForBounds(LatLngBounds bounds, int zoom) {
        double step = 360.0 / (1L << Math.max(0, Math.min(zoom, 30))) / CELLS_PER_TILE;
        String format = labelFormat(step);
        double west = bounds.getLonWest();
        double east = bounds.getLonEast();
        double south = bounds.getLatSouth();
        double north = bounds.getLatNorth();
        List<Feature> features = new ArrayList<>();

        for (double lon = Math.ceil(west / step) * step; lon <= east; lon += step) {
            features.add(Feature.fromGeometry(LineString.fromLngLats(Arrays.asList(
                    Point.fromLngLat(lon, south), Point.fromLngLat(lon, north)))));
            Feature label = Feature.fromGeometry(Point.fromLngLat(lon, north));
            label.addStringProperty("vertical-label", String.format(Locale.US, format, lon));
            features.add(label);
        }
        for (double lat = Math.ceil(south / step) * step; lat <= north; lat += step) {
            features.add(Feature.fromGeometry(LineString.fromLngLats(Arrays.asList(
                    Point.fromLngLat(west, lat), Point.fromLngLat(east, lat)))));
            Feature label = Feature.fromGeometry(Point.fromLngLat(west, lat));
            label.addStringProperty("horizontal-label", String.format(Locale.US, format, lat));
            features.add(label);
        }
        return FeatureCollection.fromFeatures(features);
    }

    /**
     * Enough decimals to tell neighbouring lines apart: none for steps of a degree or more, one
     * more for each tenfold smaller step.
     */
    private static String labelFormat(double step) {
        int decimals = step >= 1.0 ? 0 : (int) Math.ceil(-Math.log10(step));
        return "%." + decimals + "f";
    }
}
