/*
 * Turns a map tap into a BeaconPlacementPreDeploymentMapClickResult and delivers it through
 * controller.listener, reading selectedId and levelFilter from the controller on each click. A
 * rendered beacon under the tap is checked first. Without a level filter, the raw tap position is
 * reported. With a level filter, overlay line features of that level inside a square around the
 * tap are flattened into point lists, the nearest point on each is found, and the closest of those
 * replaces the tap. Every path ends by returning true.
 */
package app.beacon.map;

import android.graphics.PointF;
import android.graphics.RectF;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.beacon.BeaconPlacementPreDeploymentMapClickResult;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import indoor.model.GeoDistance;
import indoor.model.LatLng2;

/**
 * Handles map clicks: a click on a beacon reports that beacon, otherwise the click position is
 * reported, snapped to the nearest overlay line of the current level when one is close by.
 */
public final class MapClickHandler implements MapboxMap.OnMapClickListener {
    /**
     * Supplies selectedId, levelFilter and the listener that receives every result.
     */
    public final BeaconLayerController controller;
    /**
     * Used to project the tap into screen pixels and to query rendered features.
     */
    public final MapboxMap mapboxMap;

    @Override
    public final boolean onMapClick(LatLng latLng) {
        BeaconLayerController controller = this.controller;
        MapboxMap mapboxMap = this.mapboxMap;
        // The beacon lookup runs only while selectedId is empty; otherwise the tap goes straight
        // to position handling.
        if (Objects.equals(controller.selectedId, "")) {
            // The query covers only the tap's exact screen point across the three listed layers,
            // and only the first feature returned is examined.
            List<Feature> features = mapboxMap.queryRenderedFeatures(mapboxMap.getProjection().toScreenLocation(latLng), "beacons-layer-id",
                    "levels-layer-id", "labels-layer-id");
            Feature feature = CollectionsKt.firstOrNull(features);
            // A feature without the beacon id property yields null here, so the tap falls through
            // to position handling.
            String beaconId = feature == null ? null : feature.getStringProperty("beacon-property-id");
            boolean handled;
            if (beaconId != null) {
                // A beacon hit carries Double.MIN_VALUE as latitude and longitude and an empty
                // level, with the beacon id in the last field.
                controller.listener.invoke(new BeaconPlacementPreDeploymentMapClickResult(Double.MIN_VALUE, Double.MIN_VALUE, "", beaconId));
                handled = true;
            } else {
                handled = false;
            }
            if (handled) {
                return true;
            }
        }
        // With an empty levelFilter no snapping is done, and the raw tap is reported with an empty
        // level.
        if (Objects.equals(controller.levelFilter, "")) {
            kotlin.jvm.functions.Function1<BeaconPlacementPreDeploymentMapClickResult, Unit> listener = controller.listener;
            double latitude = latLng.getLatitude();
            double longitude = latLng.getLongitude();
            listener.invoke(new BeaconPlacementPreDeploymentMapClickResult(latitude, longitude, "", ""));
        } else {
            PointF screenPoint = mapboxMap.getProjection().toScreenLocation(latLng);
            float x = screenPoint.x;
            float y = screenPoint.y;
            // The box reaches 100 px on each side of the tap, making it 200 by 200 px. Only
            // features whose level_name equals levelFilter are returned.
            List<Feature> lineFeatures = mapboxMap.queryRenderedFeatures(
                    new RectF(x - 100.0F, y - 100.0F, x + 100.0F, y + 100.0F),
                    Expression.eq(Expression.get("level_name"), controller.levelFilter), "overlay-lines-layer-id");
            BeaconPlacementPreDeploymentMapClickResult result;
            // When no line is nearby, the raw tap is reported, tagged with the current level.
            if (lineFeatures.isEmpty()) {
                double latitude = latLng.getLatitude();
                double longitude = latLng.getLongitude();
                result = new BeaconPlacementPreDeploymentMapClickResult(latitude, longitude, controller.levelFilter, "");
            } else {
                double latitude = latLng.getLatitude();
                double longitude = latLng.getLongitude();
                // The tap in LatLng2 form, used by every distance check below.
                LatLng2 click = new LatLng2(latitude, longitude);
                ArrayList<List<LatLng2>> lines = new ArrayList<>();
                Iterator<Feature> iterator = lineFeatures.iterator();
                while (iterator.hasNext()) {
                    Geometry geometry = iterator.next().geometry();
                    ArrayList<LatLng2> line;
                    // Each LineString coordinate maps to one point, passed in LatLng2's latitude,
                    // longitude argument order.
                    if (geometry instanceof LineString) {
                        Iterable<Point> coordinates = ((LineString) geometry).coordinates();
                        // Presizes the list to the coordinate count when that count is known, and
                        // to 10 otherwise.
                        int capacity = CollectionsKt.collectionSizeOrDefault(coordinates, 10);
                        line = new ArrayList<>(capacity);
                        for (Point point : coordinates) {
                            double pointLatitude = point.latitude();
                            double pointLongitude = point.longitude();
                            line.add(new LatLng2(pointLatitude, pointLongitude));
                        }
                    } else if (geometry instanceof MultiLineString) {
                        Iterable<LineString> lineStrings = ((MultiLineString) geometry).lineStrings();
                        line = new ArrayList<>();
                        for (LineString lineString : lineStrings) {
                            Iterable<Point> coordinates = lineString.coordinates();
                            int capacity = CollectionsKt.collectionSizeOrDefault(coordinates, 10);
                            ArrayList<LatLng2> part = new ArrayList<>(capacity);
                            for (Point point : coordinates) {
                                double pointLatitude = point.latitude();
                                double pointLongitude = point.longitude();
                                part.add(new LatLng2(pointLatitude, pointLongitude));
                            }
                            CollectionsKt.addAll(line, part);
                        }
                    } else {
                        // Features of any other geometry type contribute no line.
                        line = null;
                    }
                    if (line != null) {
                        lines.add(line);
                    }
                }
                // Nearest point of each line to the click.
                ArrayList<LatLng2> nearestPoints = new ArrayList<>();
                for (List<LatLng2> polyline : lines) {
                    GeoDistance.Companion calculator = GeoDistance.Companion;
                    int size = polyline.size();
                    LatLng2 nearest;
                    // An empty line gives no candidate, and a one-point line gives that point.
                    if (size != 0) {
                        if (size != 1) {
                            // The first vertex is the best point so far; the clamped projection
                            // onto each segment is then tested in turn.
                            nearest = polyline.get(0);
                            double nearestDistance = calculator.greatCircleDistance(click, nearest);
                            // last is the index of the final vertex, so segments run from index to
                            // index + 1 for index 0 through last - 1.
                            int last = polyline.size() - 1;
                            if (last > 0) {
                                int index = 0;
                                do {
                                    int nextIndex = index + 1;
                                    LatLng2 candidate = polyline.get(index);
                                    LatLng2 segmentEnd = polyline.get(nextIndex);
                                    // A zero-length segment skips the projection, whose
                                    // denominator would be zero, and its start vertex is tested as
                                    // it is.
                                    if (!Objects.equals(candidate, segmentEnd)) {
                                        // Project the click onto the segment, clamped to its ends.
                                        double clickLat = Math.toRadians(click.getLatitude());
                                        double clickLng = Math.toRadians(click.getLongitude());
                                        double startLat = Math.toRadians(candidate.getLatitude());
                                        double startLng = Math.toRadians(candidate.getLongitude());
                                        double endLat = Math.toRadians(segmentEnd.getLatitude());
                                        double endLng = Math.toRadians(segmentEnd.getLongitude());
                                        double deltaLat = endLat - startLat;
                                        double deltaLng = endLng - startLng;
                                        // fraction is the position of the tap's perpendicular foot
                                        // along the segment, treating radian latitude and
                                        // longitude as flat y and x. Example: for the segment
                                        // (0,0) to (0,2) and the tap (1,1), the result is (1·2 +
                                        // 1·0) / (4 + 0) = 0.5. The candidate then becomes (0,1).
                                        // Degrees give the same ratio because the radian factor
                                        // cancels.
                                        double fraction = ((clickLng - startLng) * deltaLng
                                                + (clickLat - startLat) * deltaLat) / (deltaLng * deltaLng + deltaLat * deltaLat);
                                        // A fraction at or below 0 keeps the start vertex, one at
                                        // or above 1 takes the end vertex, and anything in between
                                        // interpolates in degrees.
                                        if (!(fraction <= 0.0)) {
                                            if (fraction >= 1.0) {
                                                candidate = segmentEnd;
                                            } else {
                                                double segmentStartLat = candidate.getLatitude();
                                                double projectedLat = (segmentEnd.getLatitude()
                                                        - segmentStartLat) * fraction + segmentStartLat;
                                                double segmentStartLng = candidate.getLongitude();
                                                double projectedLng = (segmentEnd.getLongitude()
                                                        - segmentStartLng) * fraction + segmentStartLng;
                                                candidate = new LatLng2(projectedLat, projectedLng);
                                            }
                                        }
                                    }
                                    // Candidates are ranked by great-circle distance to the tap,
                                    // and only a strictly smaller distance replaces the current
                                    // best.
                                    double distance = calculator.greatCircleDistance(click, candidate);
                                    if (calculator.greatCircleDistance(click, candidate) < nearestDistance) {
                                        nearestDistance = distance;
                                        nearest = candidate;
                                    }
                                    index = nextIndex;
                                } while (index < last);
                            }
                        } else {
                            nearest = polyline.get(0);
                        }
                    } else {
                        nearest = null;
                    }
                    if (nearest != null) {
                        nearestPoints.add(nearest);
                    }
                }
                // Picks the overall closest of the per-line nearest points; on a tie, the point
                // from the earlier line is kept.
                Iterator<LatLng2> pointIterator = nearestPoints.iterator();
                LatLng2 closest;
                if (!pointIterator.hasNext()) {
                    closest = null;
                } else {
                    closest = pointIterator.next();
                    if (pointIterator.hasNext()) {
                        double closestDistance = GeoDistance.Companion.greatCircleDistance(click, closest);
                        do {
                            LatLng2 point = pointIterator.next();
                            double distance = GeoDistance.Companion.greatCircleDistance(click, point);
                            if (Double.compare(closestDistance, distance) > 0) {
                                closest = point;
                                closestDistance = distance;
                            }
                        } while (pointIterator.hasNext());
                    }
                }
                LatLng snapped;
                // closest is null only when no line produced a point, for example when every
                // feature had another geometry type; the tap itself is then used.
                if (closest == null) {
                    snapped = null;
                } else {
                    double closestLatitude = closest.getLatitude();
                    double closestLongitude = closest.getLongitude();
                    snapped = new LatLng(closestLatitude, closestLongitude);
                }
                if (snapped == null) {
                    snapped = latLng;
                }
                double snappedLatitude = snapped.getLatitude();
                double snappedLongitude = snapped.getLongitude();
                String levelFilter = controller.levelFilter;
                // The snapped point keeps the current level and an empty beacon id.
                result = new BeaconPlacementPreDeploymentMapClickResult(snappedLatitude, snappedLongitude, levelFilter, "");
            }
            controller.listener.invoke(result);
        }
        // Returning true marks the click as handled on every path.
        return true;
    }

    public MapClickHandler(BeaconLayerController controller, MapboxMap mapboxMap) {
        this.controller = controller;
        this.mapboxMap = mapboxMap;
    }
}
