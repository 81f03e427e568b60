// Stand-in for the prisaza indoor map SDK's MapView (vendor SDK, not served by any registry):
// the view of the native 3D indoor map engine. No engine is present here: the view stays empty
// and a load never completes, so the ready delegate is kept but never called.
package com.prisaza.dm.android.mapsdk;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.prisaza.dm.android.mapsdk.tasks.DataInitTask;
import com.prisaza.dm.android.routing.MapRouteInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class MapView extends FrameLayout {

    /** Told when a map load ends. */
    public interface ReadyDelegate {
        void onReady(MapView mapView);
    }

    /** The extent of the loaded map. */
    public static class MapBounds {
        private final HDMVec3 min;
        private final HDMVec3 max;

        public MapBounds(HDMVec3 min, HDMVec3 max) {
            this.min = min;
            this.max = max;
        }

        public HDMVec3 getCenter() {
            return new HDMVec3((min.getX() + max.getX()) / 2, (min.getY() + max.getY()) / 2, (min.getZ() + max.getZ()) / 2);
        }
    }

    /** Told about taps on the map, with the features under the tap and its map position. */
    public interface TapDelegate {
        void onSingleTap(List<HDMFeature> features, HDMVec3 position);

        void onLongPress(List<HDMFeature> features, HDMVec3 position);
    }

    /** Told when the camera moves. */
    public interface CameraDelegate {
        void onCameraChanged();
    }

    public ReadyDelegate _readyDelegate;
    private TapDelegate tapDelegate;
    private CameraDelegate cameraDelegate;
    private final List<Annotation> annotations = new ArrayList<>();
    private final List<Spotlight> spotlights = new ArrayList<>();
    private HDMRoutingPathFeature route;
    private int level;
    public DataInitTask dataInitTask;
    private GLTextureView glTextureView;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        _readyDelegate = null;
        dataInitTask = null;
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Loads the bundled map; without the engine it never becomes ready. */
    public void loadAsync(ReadyDelegate readyDelegate) {
        _readyDelegate = readyDelegate;
    }

    /** Loads the map of the given data package; without the engine it never becomes ready. */
    public void loadAsyncDataPackage(String dataPackageUri, ReadyDelegate readyDelegate) {
        loadAsync(readyDelegate);
    }

    public void removeGLTextureView() {
        if (glTextureView != null) {
            removeView(glTextureView);
            glTextureView = null;
        }
    }

    public void setTapDelegate(TapDelegate delegate) {
        tapDelegate = delegate;
    }

    public void setCameraDelegate(CameraDelegate delegate) {
        cameraDelegate = delegate;
    }

    /** The annotations added and not yet removed. */
    public List<Annotation> getAnnotations() {
        return Collections.unmodifiableList(new ArrayList<>(annotations));
    }

    public void addAnnotation(Annotation annotation) {
        annotations.add(annotation);
    }

    public void removeAnnotation(Annotation annotation) {
        annotations.remove(annotation);
    }

    public void removeAnnotations(Collection<Annotation> toRemove) {
        annotations.removeAll(toRemove);
    }

    public void removeAllAnnotations() {
        annotations.clear();
    }

    public void addSpotlight(Spotlight spotlight) {
        spotlights.add(spotlight);
    }

    public void removeSpotlight(Spotlight spotlight) {
        spotlights.remove(spotlight);
    }

    public void updateSpotlightCoordinate(Spotlight spotlight, HDMVec3 position, boolean animated) {
        if (spotlight != null) {
            spotlight.setPosition(position);
        }
    }

    public void drawRoute(HDMRoutingPathFeature path) {
        route = path;
    }

    public void cancelNavigation() {
        route = null;
    }

    /** Without the engine no map is loaded: it has no levels and no level height. */
    public double getMinimumLevel() {
        return 0.0;
    }

    public double getMaximumLevel() {
        return 0.0;
    }

    public double getMapLevelHeight() {
        return 0.0;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** Without a loaded map there are no bounds; null tells the caller so. */
    public MapBounds getMapBounds() {
        return null;
    }

    /** Routes run over the loaded map's routing graph; without a map the route has no points. */
    public HDMRoutingPathFeature CalculateRouteBetweenPoints(HDMVec3 start, HDMVec3 end) {
        return new HDMRoutingPathFeature(new MapRouteInfo());
    }

    /** Without a loaded map no position lies inside it. */
    public boolean isInsideMap(HDMVec3 position) {
        return false;
    }

    /** Without a loaded map there is no projection; null tells the caller so. */
    public HDMVec3 projectDisplayToApiCoordinate(HDMVec3 displayPosition) {
        return null;
    }

    public void set3DMode(boolean enabled, boolean animated) {
    }

    public void showCompass(boolean show) {
    }

    public void stopAllCameraAnimations() {
    }

    public void moveToPosition(double x, double y, double z, double level, boolean animated) {
    }

    public void moveToPosition(double x, double y, double zoom, boolean animated) {
    }
}
