package app.dorlatec;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.norvivex.flex.ptt100.R;

import app.map3.WelsaFen;
import app.map3.Point2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.osmdroid.views.MapController;
import org.osmdroid.views.MapView;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.TileSystem;
import org.osmdroid.util.GeoPoint;

import org.osmdroid.views.Projection;

import selection.SelectionStore;

import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.PolyOverlayWithIW;
import org.osmdroid.views.overlay.Polyline;

import logging.Logger2;

/**
 * Draws guard tours as one marker per point and one polyline per consecutive pair of located
 * points. Both are kept per tour id so a tour can be replaced or removed.
 */
@SuppressLint("UseSparseArrays")
public final class DorlaTecOverlays implements SelectionStore {
    public final HashMap<Integer, List<Marker>> markersByTour;
    public MapView mapView;
    public final HashMap<Integer, List<PolyOverlayWithIW>> polylinesByTour;

    public DorlaTecOverlays(MapView mapView2) {

        this.mapView = mapView2;
        this.polylinesByTour = new HashMap();
        this.markersByTour = new HashMap();
    }

    /**
     * Zooms and centres the map on the markers of tour i. That id must have been drawn, because a
     * missing id gives a null list and the loop throws.
     */
    @Override
    public void removeAt(int i) {
        // Extremes start inverted so the first marker sets both min and max. -MAX_VALUE is used
        // because MIN_VALUE is the smallest positive double.
        double minLat = Double.MAX_VALUE;
        double maxLon = -Double.MAX_VALUE;
        double minLon = Double.MAX_VALUE;
        double maxLat = -Double.MAX_VALUE;
        for (Marker next : this.markersByTour.get(i)) {
            double lat = next.g.b;
            if (lat < minLat) {
                minLat = lat;
            }
            if (lat > maxLat) {
                maxLat = lat;
            }
            double lon = next.g.a;
            if (lon < minLon) {
                minLon = lon;
            }
            if (lon > maxLon) {
                maxLon = lon;
            }
        }
        BoundingBox boundingBox = new BoundingBox(maxLat, maxLon, minLat, minLon);
        double lonSpan = boundingBox.c - boundingBox.d;
        // When c is not above d the span wraps, so 360 is added. For example, c -170 and d 170
        // give a span of 20.
        if (!(boundingBox.c > boundingBox.d)) {
            lonSpan += 360.0;
        }
        ((MapController) this.mapView.getController()).j(boundingBox.c(), lonSpan);
        ((MapController) this.mapView.getController()).f(new GeoPoint(boundingBox.a(), boundingBox.b()));
        MapView mapView2 = this.mapView;
        double maxZoomLevel = mapView2.getMaxZoomLevel();
        TileSystem tileSystem = MapView.d0;
        int mapWidth = mapView2.getWidth();
        int mapHeight = mapView2.getHeight();
        Objects.requireNonNull(tileSystem);
        // zoom at which the box fits the map width
        double westX = tileSystem.l(boundingBox.d, true);
        double spanX = tileSystem.l(boundingBox.c, true) - westX;
        // A negative x span is treated as wrapping, and one unit is added.
        if (spanX < 0.0) {
            spanX += 1.0;
        }
        double zoom;
        // Double.MIN_VALUE marks "no fit from this axis" here; it is not a real zoom.
        if (spanX == 0.0) {
            zoom = Double.MIN_VALUE;
        } else {
            // Solves width = span * TileSystem.a * 2^zoom. For example, if width / span / a is 16,
            // the zoom is 4.
            zoom = Math.log(mapWidth / spanX / TileSystem.a) / Math.log(2.0);
        }
        // zoom at which the box fits the map height
        double northY = tileSystem.m(boundingBox.a, true);
        double spanY = tileSystem.m(boundingBox.b, true) - northY;
        double zoomY;
        // Unlike x, a non-positive y span is not wrapped and gives no fit.
        if (spanY <= 0.0) {
            zoomY = Double.MIN_VALUE;
        } else {
            zoomY = Math.log(mapHeight / spanY / TileSystem.a) / Math.log(2.0);
        }
        // The smaller zoom makes the box fit both ways. If one axis gave no fit, the other axis
        // decides.
        if (zoom == Double.MIN_VALUE) {
            zoom = zoomY;
        } else if (zoomY != Double.MIN_VALUE) {
            zoom = Math.min(zoomY, zoom);
        }
        // No fit at all, or a fit beyond the max zoom, falls back to the max zoom. The result is
        // then clamped into the view's min and max zoom.
        double fitZoom = zoom != Double.MIN_VALUE && !(zoom > maxZoomLevel) ? zoom : maxZoomLevel;
        double zoomLevel = Math.min(mapView2.getMaxZoomLevel(), Math.max(fitZoom, mapView2.getMinZoomLevel()));

        GeoPoint geoPointWithAltitude = new GeoPoint(boundingBox.a(), boundingBox.b());
        // A separate projection at the target zoom, sized like the view, measures the box in
        // pixels without moving the map.
        Projection projection = new Projection(zoomLevel, new Rect(0, 0, mapView2.getWidth(), mapView2.getHeight()), geoPointWithAltitude, 0, 0, mapView2.getMapOrientation(), mapView2.N, mapView2.O, MapView.getTileSystem(), mapView2.getMapCenterOffsetX(), mapView2.getMapCenterOffsetY());
        Point point = new Point();
        projection.t(new GeoPoint(Math.max(boundingBox.a, boundingBox.b), boundingBox.b()), point);
        int topY = point.y;
        projection.t(new GeoPoint(Math.min(boundingBox.a, boundingBox.b), boundingBox.b()), point);
        // Half the vertical slack. For example, view height 800, top 100 and bottom 500 give (800
        // - 500 - 100) / 2 = 100.
        int height = ((mapView2.getHeight() - point.y) - topY) / 2;
        if (height != 0) {
            projection.b(0, height);
            projection.e(mapView2.getWidth() / 2, mapView2.getHeight() / 2, geoPointWithAltitude);
        }
        ((MapController) mapView2.getController()).g(zoomLevel);
        ((MapController) mapView2.getController()).f(geoPointWithAltitude);
    }

    public void drawTour(WelsaFen welsaFen) {
        // Drawing replaces earlier overlays for the id, so drawing twice leaves one copy. Without
        // line or line.b, the old overlays are still removed and nothing new is drawn.
        removeTour(welsaFen.id);
        if (welsaFen.line != null) {
            if (welsaFen.line.b != null) {
                // Holds the previous located point. Points without a position are skipped, so
                // segments join only consecutive located points.
                GeoPoint geoPointWithAltitude = null;

                List<Marker> arrayList = new ArrayList<Marker>();
                List<PolyOverlayWithIW> arrayList2 = new ArrayList<PolyOverlayWithIW>();
                if (welsaFen.geoPoints != null) {
                    for (Point2 point2 : welsaFen.geoPoints) {
                        if (point2.f != null) {
                            GeoPoint geoPoint = new GeoPoint(point2.f.a, point2.f.b);
                            if (geoPointWithAltitude != null) {
                                // The segment colour follows the status of the point it ends at:
                                // blue when visited, grey otherwise.
                                boolean visited = point2.d == Point2.Status.VISITED;
                                PolyOverlayWithIW polyline = new Polyline(this.mapView);
                                int color = mapView.getResources().getColor(visited ? R.color.blue_1 : R.color.gray_5);
                                polyline.h.setColor(color);
                                ArrayList<GeoPoint> arrayList3 = new ArrayList<GeoPoint>();
                                arrayList3.add(geoPointWithAltitude);
                                arrayList3.add(geoPoint);
                                polyline.r(arrayList3);
                                polyline.p = true;
                                polyline.h.setStrokeWidth(5.0f);
                                arrayList2.add(polyline);
                            }
                            geoPointWithAltitude = geoPoint;
                        }
                    }
                }
                // With no point list, nothing is stored, and the tour is left with no overlays.
                if (welsaFen.geoPoints == null) {
                    return;
                }
                for (Point2 next : welsaFen.geoPoints) {

                    Logger2.o("a", "createMarker() called with: welsaFenPoint = [" + next + "]");
                    Marker marker;
                    // Points without a position still get a bare marker, so there is one marker
                    // per point.
                    if (next.f == null) {
                        marker = new Marker(this.mapView);
                    } else {
                        double latitude = next.f.a;
                        double longitude = next.f.b;
                        marker = new Marker(this.mapView);
                        Drawable drawable;
                        // Points with b equal to 1 use the oval with 40 by 40 bounds. Other points
                        // pick their icon by visit status.
                        if (next.b == 1) {
                            drawable = f0.a_2.e(h.a_2.a(mapView.getContext(), R.drawable.ic_oval));
                            drawable.setBounds(0, 0, 40, 40);
                        } else {
                            if (next.d == Point2.Status.VISITED) {
                                drawable = f0.a_2.e(h.a_2.a(mapView.getContext(), R.drawable.gt_passed_point));
                            } else {
                                drawable = f0.a_2.e(h.a_2.a(mapView.getContext(), R.drawable.gt_point));
                            }
                            marker.h = 0.5f;
                            marker.i = 0.5f;
                        }
                        marker.g = new GeoPoint(latitude, longitude, 0.0);
                        if (marker.n()) {
                            marker.k();
                            marker.u();
                        }
                        new BoundingBox(latitude, longitude, latitude, longitude);
                        marker.t(drawable);
                        marker.c = next.g;
                    }
                    arrayList.add(marker);
                }

                this.markersByTour.put(welsaFen.id, arrayList);
                this.polylinesByTour.put(welsaFen.id, arrayList2);
                // Polylines go in before markers, so in osmdroid's draw order the markers appear
                // on top of the lines.
                this.mapView.getOverlays().addAll(arrayList2);
                this.mapView.getOverlays().addAll(arrayList);
                this.mapView.invalidate();
            }
        }
    }

    /**
     * An id that was never drawn only triggers the invalidate.
     */
    public void removeTour(int i) {
        List<Marker> list = this.markersByTour.get(i);
        if (list != null) {
            for (Marker remove : list) {
                this.mapView.getOverlays().remove(remove);
            }
        }
        this.markersByTour.remove(i);
        List<PolyOverlayWithIW> list2 = this.polylinesByTour.get(i);
        if (list2 != null) {
            for (PolyOverlayWithIW remove2 : list2) {
                this.mapView.getOverlays().remove(remove2);
            }
        }
        this.polylinesByTour.remove(i);
        this.mapView.invalidate();
    }

    /**
     * Overlays leave the map before the maps are cleared. Clearing first would leave them drawn
     * with no reference to remove them.
     */
    @Override
    public void clear() {
        for (Integer num : this.markersByTour.keySet()) {
            for (Marker remove : this.markersByTour.get(num)) {
                this.mapView.getOverlays().remove(remove);
            }
        }
        this.markersByTour.clear();
        for (Integer num2 : this.polylinesByTour.keySet()) {
            for (PolyOverlayWithIW remove2 : this.polylinesByTour.get(num2)) {
                this.mapView.getOverlays().remove(remove2);
            }
        }
        this.polylinesByTour.clear();
        this.mapView.invalidate();
    }

    /**
     * Each tour replaces any overlays already drawn for its id.
     */
    @Override
    public void addAll2(Collection<WelsaFen> collection) {
        for (WelsaFen drawTour : collection) {
            drawTour(drawTour);
        }
    }

    /**
     * Each tour is removed and then drawn again from its current data, so it ends up back on the
     * map.
     */
    @Override
    public void removeAll(Collection<WelsaFen> collection) {
        for (WelsaFen next : collection) {
            removeTour(next.id);
            drawTour(next);
            this.mapView.invalidate();
        }
    }
}
