// Stand-in for the prisaza indoor map SDK's MapRouteInfo (vendor SDK, not served by any registry):
// the result of a route calculation, filled in by Router.
package com.prisaza.dm.android.routing;

import java.util.ArrayList;
import java.util.List;

public class MapRouteInfo {
    public Router.Point startPoint;
    public Router.Point endPoint;
    public final List<Router.Point> points = new ArrayList<>();
    public final List<Router.Edge> edges = new ArrayList<>();
    public double length;
    /** A text per path point, describing the step at that point. */
    public final List<String> pointDescriptions = new ArrayList<>();
    /** The ids of the map lines drawn for the route; the drawer fills and clears it. */
    public final List<Long> lineIds = new ArrayList<>();
    private Route route;

    public List<Router.Point> getPathPoints() { return points; }
    public List<Router.Edge> getEdges() { return edges; }
    public void setRoute(Route route) { this.route = route; }
    public Route getRoute() { return route; }

    /** The number of points on the path. */
    public long getPathCount() { return points.size(); }

    /** The path point at the index, or null outside the path. */
    public Router.Point getPointAtIndex(int index) {
        return index >= 0 && index < points.size() ? points.get(index) : null;
    }
}
