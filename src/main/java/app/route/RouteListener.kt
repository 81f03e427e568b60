/*
 * Callbacks for route reset, update, clearing and point addition.
 */
package app.route

interface RouteListener {

    fun onRouteReset()

    fun onRouteUpdated(builder: RouteBuilder)

    fun onRouteCleared()

    fun onPointAdded(index: Int)
}
