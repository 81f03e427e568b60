/*
 * Operations for adding, removing, replacing and clearing routes on a map.
 */
package app.route

import app.mapping.Waypoint

interface RouteEditor {

    fun addRoute(route: Waypoint)

    fun removeByIds(ids: Collection<Int>?)

    fun setRoutes(routes: Collection<Waypoint>?)

    fun clearRoutes()
}
