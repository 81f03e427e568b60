/*
 * Keeps the osmdroid overlays of each drawn tour, grouped by tour id in two maps that mirror what
 * sits in the map view's overlay list. drawTour turns a tour's ordered points into coloured
 * segments between consecutive positioned points, plus one marker per positioned point. It first
 * clears anything already drawn for that id. removeTour and clear take overlays back out of both
 * the maps and the view. The SelectionStore methods map onto these: addAll2 draws, removeAll
 * redraws, clear empties, and removeAt fits the viewport around one tour's markers. Every change
 * ends with invalidate so the view repaints.
 */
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

@SuppressLint("UseSparseArrays")
public final class DorlaTecOverlays implements SelectionStore {
    /**
     * Markers per tour id; removeAt reads these to compute the area to show, so an id must have
     * been drawn before it is fitted.
     */
    public final HashMap<Integer, List<Marker>> markersByTour;
    public MapView mapView;
    /**
     * Segment overlays per tour id, kept so they can be removed from the view together with the
     * markers.
     */
    public final HashMap<Integer, List<PolyOverlayWithIW>> polylinesByTour;

    public DorlaTecOverlays(MapView mapView2) {

        this.mapView = mapView2;
        this.polylinesByTour = new HashMap();
        this.markersByTour = new HashMap();
    }

    /**
     * Despite its name, this removes nothing: it fits the map to the bounding box of tour i's
     * markers. It first zooms to the span, then recomputes an exact fractional zoom and centre
     * that fit the map's pixel size. Tour i must have an entry in markersByTour.
     */
    @Override
    public void removeAt(int i) {
        // The extremes start at the opposite ends of the double range so that the first marker
        // sets all four of them.
        double minLat = Double.MAX_VALUE;
        double maxLon = -Double.MAX_VALUE;
        double minLon = Double.MAX_VALUE;
        double maxLat = -Double.MAX_VALUE;
        for (Marker next : this.markersByTour.get(i)) {
            double lat = next.getPosition().getLatitude();
            if (lat < minLat) {
                minLat = lat;
            }
            if (lat > maxLat) {
                maxLat = lat;
            }
            double lon = next.getPosition().getLongitude();
            if (lon < minLon) {
                minLon = lon;
            }
            if (lon > maxLon) {
                maxLon = lon;
            }
        }
        BoundingBox boundingBox = new BoundingBox(maxLat, maxLon, minLat, minLon);
        double lonSpan = boundingBox.getLonEast() - boundingBox.getLonWest();
        // East and west come from max and min, so east is never below west. Equal longitudes, such
        // as a single marker, therefore give a span of 360 degrees.
        if (!(boundingBox.getLonEast() > boundingBox.getLonWest())) {
            lonSpan += 360.0;
        }
        ((MapController) this.mapView.getController()).zoomToSpan(boundingBox.getLatitudeSpan(), lonSpan);
        ((MapController) this.mapView.getController()).setCenter(new GeoPoint(boundingBox.getCenterLatitude(), boundingBox.getCenterLongitude()));
        MapView mapView2 = this.mapView;
        double maxZoomLevel = mapView2.getMaxZoomLevel();
        TileSystem tileSystem = MapView.getTileSystem();
        int mapWidth = mapView2.getWidth();
        int mapHeight = mapView2.getHeight();
        Objects.requireNonNull(tileSystem);
        // zoom at which the box fits the map width
        double westX = tileSystem.getX01FromLongitude(boundingBox.getLonWest(), true);
        double spanX = tileSystem.getX01FromLongitude(boundingBox.getLonEast(), true) - westX;
        // X values are normalised to 0..1 across the world. A negative difference means the box
        // crosses the antimeridian, so one full world width is added.
        if (spanX < 0.0) {
            spanX += 1.0;
        }
        double zoom;
        // A zero width puts no limit on zoom; Double.MIN_VALUE serves as the marker for "no
        // constraint" in the steps below.
        if (spanX == 0.0) {
            zoom = Double.MIN_VALUE;
        } else {
            // Zoom is the base-2 log of how many times the box width fits the map width in tiles.
            // For example, width 1024 px, spanX 0.01 and tile size 256 give 1024/0.01/256 = 400,
            // so a zoom of about 8.64.
            zoom = Math.log(mapWidth / spanX / TileSystem.getTileSize()) / Math.log(2.0);
        }
        // zoom at which the box fits the map height
        double northY = tileSystem.getY01FromLatitude(boundingBox.getLatNorth(), true);
        double spanY = tileSystem.getY01FromLatitude(boundingBox.getLatSouth(), true) - northY;
        double zoomY;
        if (spanY <= 0.0) {
            zoomY = Double.MIN_VALUE;
        } else {
            zoomY = Math.log(mapHeight / spanY / TileSystem.getTileSize()) / Math.log(2.0);
        }
        // The smaller of the two fitted zooms wins so the box fits both ways. If only one
        // dimension gives a limit, that one is used.
        if (zoom == Double.MIN_VALUE) {
            zoom = zoomY;
        } else if (zoomY != Double.MIN_VALUE) {
            zoom = Math.min(zoomY, zoom);
        }
        // With no limit from either side, or a fit above the maximum, the maximum zoom is used.
        // The next line then clamps the result to the view's min and max zoom.
        double fitZoom = zoom != Double.MIN_VALUE && !(zoom > maxZoomLevel) ? zoom : maxZoomLevel;
        double zoomLevel = Math.min(mapView2.getMaxZoomLevel(), Math.max(fitZoom, mapView2.getMinZoomLevel()));

        GeoPoint geoPointWithAltitude = new GeoPoint(boundingBox.getCenterLatitude(), boundingBox.getCenterLongitude());
        // An offscreen projection at the target zoom, centred on the box centre, lets the box
        // edges be measured in pixels before the real view moves.
        Projection projection = new Projection(zoomLevel, new Rect(0, 0, mapView2.getWidth(), mapView2.getHeight()), geoPointWithAltitude, 0, 0, mapView2.getMapOrientation(), mapView2.isHorizontalMapRepetitionEnabled(), mapView2.isVerticalMapRepetitionEnabled(), MapView.getTileSystem(), mapView2.getMapCenterOffsetX(), mapView2.getMapCenterOffsetY());
        Point point = new Point();
        projection.toPixels(new GeoPoint(Math.max(boundingBox.getLatNorth(), boundingBox.getLatSouth()), boundingBox.getCenterLongitude()), point);
        int topY = point.y;
        projection.toPixels(new GeoPoint(Math.min(boundingBox.getLatNorth(), boundingBox.getLatSouth()), boundingBox.getCenterLongitude()), point);
        // Half the difference between the bottom margin and the top margin. For example, a view
        // 1000 px high with top edge at y=100 and bottom edge at y=800 gives (1000-800-100)/2 =
        // 50.
        int height = ((mapView2.getHeight() - point.y) - topY) / 2;
        if (height != 0) {
            // The centre is re-read 'height' pixels above the view's middle, written into the same
            // GeoPoint. This balances the top and bottom margins before the map is moved.
            projection.fromPixels(mapView2.getWidth() / 2, mapView2.getHeight() / 2 - height, geoPointWithAltitude);
        }
        ((MapController) mapView2.getController()).setZoom(zoomLevel);
        ((MapController) mapView2.getController()).setCenter(geoPointWithAltitude);
    }

    /**
     * Anything already drawn for this tour id is removed first, so drawing the same tour again
     * replaces it rather than stacking copies. If the tour has no line or no line coordinates, it
     * stays removed and nothing is added.
     */
    public void drawTour(WelsaFen welsaFen) {
        removeTour(welsaFen.getId());
        if (welsaFen.getLine() != null) {
            if (welsaFen.getLine().getLatlngs() != null) {
                // Holds the last point that had a position; each new positioned point is joined to
                // it. Points without a position are skipped, so the segment bridges over them.
                GeoPoint geoPointWithAltitude = null;

                List<Marker> arrayList = new ArrayList<Marker>();
                List<PolyOverlayWithIW> arrayList2 = new ArrayList<PolyOverlayWithIW>();
                if (welsaFen.getGeoPoints() != null) {
                    for (Point2 point2 : welsaFen.getGeoPoints()) {
                        if (point2.getPointLatLng() != null) {
                            GeoPoint geoPoint = new GeoPoint(point2.getPointLatLng().getLat(), point2.getPointLatLng().getLng());
                            if (geoPointWithAltitude != null) {
                                // The segment's colour follows the status of the point it ends at:
                                // blue when that point is visited, gray otherwise.
                                boolean visited = point2.getStatus() == Point2.Status.VISITED;
                                PolyOverlayWithIW polyline = new Polyline(this.mapView);
                                int color = mapView.getResources().getColor(visited ? R.color.blue_1 : R.color.gray_5);
                                polyline.getOutlinePaint().setColor(color);
                                ArrayList<GeoPoint> arrayList3 = new ArrayList<GeoPoint>();
                                arrayList3.add(geoPointWithAltitude);
                                arrayList3.add(geoPoint);
                                polyline.setPoints(arrayList3);
                                polyline.getOutlinePaint().setStrokeWidth(5.0f);
                                arrayList2.add(polyline);
                            }
                            geoPointWithAltitude = geoPoint;
                        }
                    }
                }
                // A tour without geo points is left undrawn and unregistered, even though its
                // earlier overlays were already removed above.
                if (welsaFen.getGeoPoints() == null) {
                    return;
                }
                for (Point2 next : welsaFen.getGeoPoints()) {

                    Logger2.o("a", "createMarker() called with: welsaFenPoint = [" + next + "]");
                    Marker marker;
                    // Points without a position get no marker, as they have no place on the map.
                    if (next.getPointLatLng() == null) {
                        continue;
                    } else {
                        double latitude = next.getPointLatLng().getLat();
                        double longitude = next.getPointLatLng().getLng();
                        marker = new Marker(this.mapView);
                        Drawable drawable;
                        // Point number 1 gets an oval icon with explicit 40x40 bounds and the
                        // default anchor. Every other point gets the visited or unvisited icon
                        // centred on its position.
                        if (next.getPointNum() == 1) {
                            drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(androidx.appcompat.content.res.AppCompatResources.getDrawable(mapView.getContext(), R.drawable.ic_oval));
                            drawable.setBounds(0, 0, 40, 40);
                        } else {
                            if (next.getStatus() == Point2.Status.VISITED) {
                                drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(androidx.appcompat.content.res.AppCompatResources.getDrawable(mapView.getContext(), R.drawable.gt_passed_point));
                            } else {
                                drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(androidx.appcompat.content.res.AppCompatResources.getDrawable(mapView.getContext(), R.drawable.gt_point));
                            }
                            marker.setAnchor(0.5f, 0.5f);
                        }
                        marker.setPosition(new GeoPoint(latitude, longitude, 0.0));
                        if (marker.isInfoWindowShown()) {
                            marker.closeInfoWindow();
                            marker.showInfoWindow();
                        }
                        new BoundingBox(latitude, longitude, latitude, longitude);
                        marker.setIcon(drawable);
                        marker.setTitle(next.getPointLabel());
                    }
                    arrayList.add(marker);
                }

                // Storing the lists under the tour id is what lets removeTour and clear find these
                // overlays again.
                this.markersByTour.put(welsaFen.getId(), arrayList);
                this.polylinesByTour.put(welsaFen.getId(), arrayList2);
                // Segments go in before markers, so markers are drawn over the lines.
                this.mapView.getOverlays().addAll(arrayList2);
                this.mapView.getOverlays().addAll(arrayList);
                this.mapView.invalidate();
            }
        }
    }

    /**
     * An id that was never drawn is tolerated: the null checks skip it and only the repaint
     * happens.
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

    @Override
    public void addAll2(Collection<WelsaFen> collection) {
        for (WelsaFen drawTour : collection) {
            drawTour(drawTour);
        }
    }

    @Override
    public void removeAll(Collection<WelsaFen> collection) {
        for (WelsaFen next : collection) {
            removeTour(next.getId());
            drawTour(next);
            this.mapView.invalidate();
        }
    }
}
