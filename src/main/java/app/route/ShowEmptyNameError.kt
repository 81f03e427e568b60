/*
 * Action that makes a RouteListener report the empty-name error.
 */
package app.route

import com.norvivex.flex.ptt100.R

object ShowEmptyNameError : Function1<RouteListener, Unit> {
  override fun invoke(o: RouteListener) {
    o.onPointAdded(R.string.t_waypoint_empty_name_error)
  }
}
