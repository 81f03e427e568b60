/*
 * A function object that takes a MapFeature, passes the stored location to its route layer with
 * the map point icon when that layer exists, then emits a ViewSetLocationAction on the map event
 * stream.
 */
package app.location2

import android.location.Location
import app.map4.MapFeature
import app.map5.ViewSetLocationAction
import com.norvivex.flex.ptt100.R

class SendLocationToMap(
  private val location: Location
) : (MapFeature) -> Unit {
  override fun invoke(feature: MapFeature) {
    val presenter = feature.mapPresenter
    presenter.routeLayer?.onLocationUpdate(location, R.drawable.ic_map_point)
    val event = ViewSetLocationAction(location)
    presenter.mapEvents.onNext(event)
  }
}
