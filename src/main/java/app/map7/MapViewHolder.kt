/*
 * Pairs a map view with a mutable, optional floor plans holder.
 */
package app.map7

import app.floorplan.FloorPlansHolder
import com.mapbox.mapboxsdk.maps.MapView

class MapViewHolder(val mapView: MapView) {
    var mapStyle: FloorPlansHolder? = null
}
