/*
 * Action that tells a RouteListener to reset its route view.
 */
package app.route

object ClearViewAction : Function1<RouteListener, Unit> {
  override fun invoke(o: RouteListener) {
    o.onRouteReset()
  }
}
