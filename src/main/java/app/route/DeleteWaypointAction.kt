/*
 * Removes the last waypoint unless it is the only one at index 0, then republishes the route
 * either way.
 */
package app.route

import app.map4.MapFeature

object DeleteWaypointAction : Function1<MapFeature, Unit> {
  override fun invoke(f: MapFeature) {
    val t = f.mapPresenter
    val t1 = t.waypointPresenter
    val t2 = t1.content
    val i = t2.lastIndex
    if (i != 0) {
      t2.points.removeAt(i)
    }
    t1.publish()
  }
}
