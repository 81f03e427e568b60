/*
 * Clears the route being built: it tells the listener, switches the presenter's active state off,
 * and empties the points before calling addPoint with Color.RED. It then clears the drawn routes
 * if a view is attached, and emits ClearViewAction.
 */
package app.route

import android.graphics.Color

class ResetAction(private val viewModel: WaypointCreatePresenter) : Function1<RouteListener, Unit> {
    override fun invoke(onRouteListener: RouteListener) {
        onRouteListener.onRouteCleared()
        viewModel.presenter.activeState.onNext(false)
        val route = viewModel.content
        route.points.clear()
        route.addPoint(Color.RED)
        viewModel.view?.clearRoutes()
        viewModel.states.onNext(ClearViewAction)
    }
}
