/*
 * Emits a ResetAction on the waypoint presenter's states stream for its listeners.
 */
package app.route

import app.map4.MapFeature

object RequestListAction : Function1<MapFeature, Unit> {
  override fun invoke(f: MapFeature) {
    val t = f.mapPresenter
    val t1 = t.waypointPresenter
    t1.states.onNext(ResetAction(t1))
  }
}
