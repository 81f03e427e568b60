/*
 * Moves the map camera onto a beacon's GPS position once the map is ready, animating there with
 * the stored screen padding. Both branches build the same camera position and differ only in the
 * owner type and the follow-up callback handed to animateCamera. Kind 0 casts the owner to
 * BeaconLayerController and passes a StyleLoadListener. Every other kind casts it to
 * BeaconMapController and passes a MapReadyRegistrar. An owner that does not match its kind fails
 * at the cast.
 */
package app.beacon.map;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import app.beacon.placement.BeaconMapController;
import app.beacon.placement.CameraPadding;
import app.beacon.placement.MapReadyRegistrar;
import beacon.model.FixedBeacon;

public final class CameraAnimationCallback implements OnMapReadyCallback {
    // Selects which owner type this callback was created for.
    public final int kind;
    /**
     * The beacon location; its latitude and longitude become the camera target.
     */
    public final FixedBeacon.GpsPosition position;
    /**
     * Screen insets used as the camera padding, read in left, top, right, bottom order.
     */
    public final CameraPadding cameraPadding;
    /**
     * True forces zoom 16. False raises a zoom below 8 to 8 and otherwise passes -1.0.
     */
    public final boolean animate;
    /**
     * Either a BeaconLayerController or a BeaconMapController, as chosen by kind, and handed on to
     * the follow-up callback.
     */
    public final Object owner;

    @Override
    public final void onMapReady(MapboxMap mapboxMap) {
        switch (kind) {
            case 0:
                {
                    FixedBeacon.GpsPosition position = this.position;
                    CameraPadding cameraPadding = this.cameraPadding;
                    boolean animate = this.animate;
                    BeaconLayerController controller = (BeaconLayerController) this.owner;
                    LatLng latLng = new LatLng(position.getLat(), position.getLon());
                    double[] padding = {cameraPadding.getLeft(), cameraPadding.getTop(), cameraPadding.getRight(), cameraPadding.getBottom()};
                    // Worked cases: with animate true the zoom is 16; with animate false and a
                    // current zoom of 5 it is 8; with animate false and a current zoom of 12 it is
                    // -1.0.
                    double zoom = animate ? 16.0 : mapboxMap.getCameraPosition().zoom < 8.0 ? 8.0 : -1.0;
                    // The second argument is the animation callback, which is notified when the
                    // animation finishes or is cancelled; here it receives the map and the layer
                    // controller.
                    mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(zoom).padding(padding).build()),
                            new StyleLoadListener(mapboxMap, controller));
                    return;
                }
            default:
                {
                    FixedBeacon.GpsPosition position = this.position;
                    CameraPadding cameraPadding = this.cameraPadding;
                    boolean animate = this.animate;
                    BeaconMapController controller = (BeaconMapController) this.owner;
                    LatLng latLng = new LatLng(position.getLat(), position.getLon());
                    double[] padding = {cameraPadding.getLeft(), cameraPadding.getTop(), cameraPadding.getRight(), cameraPadding.getBottom()};
                    double zoom = animate ? 16.0 : mapboxMap.getCameraPosition().zoom < 8.0 ? 8.0 : -1.0;
                    // The camera position and zoom match kind 0; only the follow-up differs, a
                    // MapReadyRegistrar built with the BeaconMapController.
                    mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(zoom).padding(padding).build()),
                            new MapReadyRegistrar(mapboxMap, controller));
                    return;
                }
        }
    }

    public CameraAnimationCallback(FixedBeacon.GpsPosition position, CameraPadding cameraPadding, boolean animate,
            Object owner, int kind) {
        this.kind = kind;
        this.position = position;
        this.cameraPadding = cameraPadding;
        this.animate = animate;
        this.owner = owner;
    }
}
