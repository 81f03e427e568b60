/*
 * Action that makes a RouteListener report the empty-location error.
 */
package app.route

import com.norvivex.flex.ptt100.R

object ShowEmptyLocationError : Function1<RouteListener, Unit> {
  override fun invoke(o: RouteListener) {
    o.onPointAdded(R.string.t_waypoint_empty_location_error)
  }
}
