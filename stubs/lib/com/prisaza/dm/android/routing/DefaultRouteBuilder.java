// Stand-in for the prisaza indoor map SDK's DefaultRouteBuilder (vendor SDK, not served by any
// registry): builds the route from the path split into parts by RouteSplitter; no scene binding.
package com.prisaza.dm.android.routing;

import com.prisaza.dm.android.utils.RouteSplitter;

import java.util.List;

public class DefaultRouteBuilder implements Router.RouteBuilder {
    @Override
    public Route buildRoute(Router.Binder binder, List<Router.Point> points, List<Router.Edge> edges) {
        Route route = new Route();
        for (Route.RoutePart part : RouteSplitter.splitPath(null, points, edges)) {
            route.addPart(part);
        }
        return route;
    }
}
