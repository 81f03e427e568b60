/*
 * Holds the route being built and broadcasts it. Location updates and form edits mutate the last
 * WaypointDetails in content. publish then sends onRouteUpdated to the states subscribers and the
 * built route to the attached view.
 */
package app.route

import io.reactivex.subjects.PublishSubject

import android.location.Location
import app.emergency4.EmergencyController
import app.map5.MapPresenter
import app.map6.MapFeatureController
import app.mapping.Waypoint
import app.menu.ViewLifecycle
import app.rx.disposables.CompositeDisposable
import io.reactivex.subjects.Subject
import java.util.concurrent.ConcurrentHashMap

class WaypointCreatePresenter(val presenter: MapPresenter, val gatewayHelper: EmergencyController) : ViewLifecycle {
  var view: RouteEditor? = null
  var locked = false
  var cache = ConcurrentHashMap<Int, Waypoint>()
  val states = PublishSubject.create<(RouteListener) -> Unit>()
  val content = RouteBuilder()
  val disposables = CompositeDisposable()
  /**
   * Ignored while locked; otherwise moves the last point to the new location, signals the map and
   * republishes.
   */
  fun onLocationChanged(location: Location) {
    if (!locked) {
      val points = content.points
      val position = points[content.lastIndex] as WaypointDetails
      position.location = location
      presenter.mapReadySubject.onNext(true)
      publish()
    }
  }

  /**
   * Publish updates that are visible in the [RouteEditor].
   */
  fun publish() {
    // Subscribers receive the same mutable content instance that later edits change.
    states.onNext { it.onRouteUpdated(content) }
    view?.addRoute(content.buildRoute())
  }

  override fun init() {
  }

  override fun stop() {
    disposables.clear()
  }

  override fun onViewEvent(view: Any) {
    // Drops the presenter's subscriptions, and the view's subscription and disposables when the
    // view is a MapFeatureController.
    disposables.clear()
    val m = this.view as? MapFeatureController
    if (m != null) {
      m.subscription?.dispose()
      m.disposables.clear()
    }
  }
}
