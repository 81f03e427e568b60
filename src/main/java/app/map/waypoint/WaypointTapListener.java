/*
 * On a long press, copies the pressed map coordinate into an Android Location and passes it to the
 * waypoint presenter held by the shared layer. The return value decides whether the press is
 * consumed.
 */
package app.map.waypoint;

import android.location.Location;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import app.route.WaypointCreatePresenter;

public final class WaypointTapListener implements MapboxMap.OnMapLongClickListener {
    public final WaypointMapLayer waypointMapLayer;

    @Override
    public final boolean onMapLongClick(LatLng tapPoint) {
        WaypointCreatePresenter waypointCreatePresenter = waypointMapLayer.host;
        // Only latitude and longitude are set; the provider name is left empty.
        Location location = new Location("");
        location.setLatitude(tapPoint.getLatitude());
        location.setLongitude(tapPoint.getLongitude());
        // The location is forwarded even when the presenter is locked. The lock is read after this
        // call, so any change the presenter makes here affects the result.
        waypointCreatePresenter.onLocationChanged(location);
        // the tap is consumed only while the presenter is not locked
        return !waypointMapLayer.host.locked;
    }

    public WaypointTapListener(WaypointMapLayer waypointMapLayer) {
        this.waypointMapLayer = waypointMapLayer;
    }
}
