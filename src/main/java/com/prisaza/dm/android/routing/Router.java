package com.prisaza.dm.android.routing;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Router class used to calculate Routes and Distances
 *
 */
public class Router {
    private static final String TAG = "sdk::Router";
    /**
     * Overwritten by Init and read by DistanceBetween, so every Java-side length depends on the
     * last value passed to Init.
     */
    public static float FLOOR_HEIGHT = 10.0f;

    /**
     * Simple 2D Point Class
     *
     */
    public static class Point {
        public double _x;
        public double _y;
        public int _floor;

        /**
         * Constructor for a 2D Point on the Origin
         */
        public Point() {
            this(0, 0, 0);
        }

        /**
         * Constructor for a 2D Point with given x an y coordinate on Floor 0
         *
         * @param x x coordinate of the Point
         * @param y y coordinate of the Point
         */
        public Point(double x, double y) {
            this(x, y, 0);
        }

        /**
         * Constructor for a 2D Point
         *
         * @param x     x coordinate of the Point
         * @param y     y coordinate of the Point
         * @param floor Floor index of the Point
         */
        public Point(double x, double y, int floor) {
            this._x = x;
            this._y = y;
            this._floor = floor;
        }

        public double getX() {
            return _x;
        }

        public double getY() {
            return _y;
        }

        public int getFloor() {
            return _floor;
        }

        /**
         * Coordinate and Floor equality check
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null)
                return false;
            if (obj == this)
                return true;
            if (!(obj instanceof Point))
                return false;
            Point point = (Point) obj;
            // Compares doubles exactly, so points that differ only by rounding are unequal.
            // GetWholeGraph relies on this exact match to chain edges.
            return _x == point._x && _y == point._y && _floor == point._floor;
        }

        /**
         * Returns the Point representation as a String
         */
        @Override
        public String toString() {
            return "{ " + _x + ", " + _y + ", " + _floor + " }";
        }
    }

    /**
     * Represents an Edge of a Graph
     *
     */
    public static class Edge {
        /**
         * Type codes stored in Edge._type; the values are as listed here.
         */
        public static int EDGE_UNKNOWN = 3;
        public static int EDGE_STAIR = 1;
        public static int EDGE_LIFT = 2;
        public static int EDGE_PEDESTRIAN = 0;

        public double _weight;
        public int _type;

        public Edge(double weight, int type) {
            this._weight = weight;
            this._type = type;
        }

        public int getType() {
            return this._type;
        }

        public double getWeight() {
            return this._weight;
        }

        @Override
        public String toString() {
            return "{ w:" + _weight + ", t:" + _type + " }";
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null)
                return false;
            if (obj == this)
                return true;
            if (!(obj instanceof Edge))
                return false;

            Edge nobj = (Edge) obj;

            return _weight == nobj._weight && _type == nobj._type;
        }
    }

    static {
        // Runs once when the class is first used, before any native method can be called. The
        // shared C++ runtime is loaded before hdmmapcore.
        Build.load();
        System.loadLibrary("c++_shared");
        System.loadLibrary("hdmmapcore");
    }

    private static native int Init_Native(String blob, String cache);

    private static native int FindPath_Native1(Point start, Point end, List<Point> points);

    private static native int FindGreedyTSPPath_Native(Point startPoint, List<Point> points, List<Integer> result, List<Point> points_result);

    private static native int FindPath_Native2(Point from, Point to, List<Point> points, List<Edge> edges);

    private static native int FindGreedyTSPPath_Native2(Point startPoint, List<Point> points, List<Integer> result, List<Point> points_result, List<Edge> edges);

    private static native int GetAllEdges_Native(List<Point> points);

    /**
     * Interface for mapping logic to the route
     */
    public interface Binder {
        /**
         * Map route point to a hall link id
         */
        Long BindToHall(Point point);

        /**
         * Map route point to a stand link id
         */
        Long BindToStand(Point point, Set<Long> halls, Route.RoutePart hall_part);
    }

    /**
     * Interface for building route fow visualisation
     */
    public interface RouteBuilder {
        /**
         * Build route starting from route point with given edges
         */
        Route buildRoute(Binder binder, List<Point> points, List<Edge> edges);
    }

    /**
     * static Initializer
     *
     * @param crt_path       Path to the map data
     * @param hsz_cache_path Path to the caches
     * @param floor_height   Height of a floor used for distance calculation
     */
    public static int Init(String crt_path, String hsz_cache_path, float floor_height) {
        Log.d(TAG, "Init");
        Log.d(TAG, "Mapdata: " + crt_path);
        Log.d(TAG, "Caches: " + hsz_cache_path);
        // Set before native initialisation, so distances computed afterwards use the new height.
        FLOOR_HEIGHT = floor_height;
        return Init_Native(crt_path, hsz_cache_path);
    }

    /**
     * Retrives the current graph in route format
     *
     * @return A Route containing the current graph
     */
    public static Route GetWholeGraph() {
        // The native call fills the list in pairs, from and to, one pair per edge. Edges where
        // each start equals the previous end are merged into one part. Example: [A,B, B,C, C,D,
        // E,F] gives the parts A-B-C-D and E-F.
        ArrayList<Point> points = new ArrayList<>();
        GetAllEdges_Native(points);
        Route route = new Route();

        int i = 0;
        // The size must be even; an odd count makes the second get throw.
        int ssize = points.size();

        while (i < ssize) {
            Route.RoutePart part = new Route.RoutePart();

            Point from = points.get(i++);
            Point to = points.get(i++);

            part.addPoint(from);
            part.addPoint(to);

            // Following pairs, including the final one, are appended while they connect.
            // Example: [A,B, B,C] gives A-B-C.
            if (i < ssize) {
                for (; i <= ssize - 2; i += 2) {
                    if (!to.equals(points.get(i))) break;
                    to = points.get(i + 1);
                    part.addPoint(to);
                }
            }

            route.addPart(part);
        }

        return route;
    }

    /**
     * Calculates the length of the given point sequence
     *
     * @param points points to calculate the length of
     * @return Length of the point sequence
     */
    public static double CalculateLength(List<Point> points) {
        // Empty or single-point lists give 0.0.
        double length = 0.0;
        Point previous = null;
        for (Point current : points) {
            if (previous != null) {
                length += Router.DistanceBetween(previous, current);
            }
            previous = current;
        }

        return length;
    }

    /**
     * Calculates shortest route between the given two points
     * The Route contains the information to visualisate said route.
     *
     * @param start_point Start of the Route
     * @param end_point   End of the Route
     * @return The calculated MapRouteInfo which contains the Route
     */
    public static MapRouteInfo CalculateRouteBetweenPoints(Point start_point, Point end_point) {
        MapRouteInfo info = new MapRouteInfo();
        info.startPoint = start_point;
        info.endPoint = end_point;
        // The length is taken from the returned path points, so floor changes add FLOOR_HEIGHT per
        // floor.
        FindPath(start_point, end_point, info.points, info.edges);
        info.length = CalculateLength(info.points);
        info.setRoute((new DefaultRouteBuilder()).buildRoute(null, info.getPathPoints(), info.getEdges()));
        return info;
    }

    /**
     * Calculates shortest route between following Route points
     *
     */
    public static MapRouteInfo CalculateRouteBetweenPoints(List<Point> input_points) {
        // Fewer than two points returns null, not an empty route.
        if (input_points == null || input_points.size() < 2) {
            return null;
        }
        MapRouteInfo info = new MapRouteInfo();

        info.startPoint = input_points.get(0);
        info.endPoint = input_points.get(input_points.size() - 1);

        // The start is added once. Each leg then drops its own first point, so the junctions
        // between legs are not repeated.
        info.points.add(info.startPoint);

        Point last = input_points.get(0);
        for (Point next : input_points) {
            // This is an identity check. It skips the first element and repeated references to the
            // same object. Equal but distinct points are still routed.
            if (last == next)
                continue;
            List<Point> points = new ArrayList<>();
            List<Edge> edges = new ArrayList<>();
            FindPath(last, next, points, edges);
            // An empty leg adds nothing, but last still advances to next.
            if (points.size() > 0)
                points.remove(points.get(0)); // Skip the first point to prevent duplicate points
            info.points.addAll(points);
            info.edges.addAll(edges);
            last = next;
        }
        info.length = CalculateLength(info.points);
        info.setRoute((new DefaultRouteBuilder()).buildRoute(null, info.getPathPoints(), info.getEdges()));
        return info;
    }

    public static MapRouteInfo CalculateShortestRouteBetweenPoints(List<Point> points) {
        if (points == null || points.size() < 2) {
            return null;
        }
        MapRouteInfo info = new MapRouteInfo();

        // Copied so that remove(0) does not alter the caller's list.
        ArrayList<Point> points_copy = new ArrayList<Point>(points.size());
        points_copy.addAll(points);

        // The first point is the fixed start. The rest are the targets whose visiting order the
        // native greedy search chooses. The order indices are discarded.
        info.startPoint = points_copy.remove(0);
        FindGreedyTSPPath(info.startPoint, points_copy, new ArrayList<Integer>(), info.points, info.edges);
        if (info.points.isEmpty()) {
            return null;
        }

        info.length = CalculateLength(info.points);
        // The end is the last point of the computed path, not of the input. An empty path
        // returns null above.
        info.endPoint = info.points.get(info.points.size() - 1);
        info.setRoute((new DefaultRouteBuilder()).buildRoute(null, info.getPathPoints(), info.getEdges()));
        return info;
    }

    /**
     * Calculates the distance between 2 points, floors are scaled by FLOOR_HEIGHT
     *
     * @param a Point a
     * @param b Point b
     * @return Length between two Points
     */
    public static double DistanceBetween(Point a, Point b) {
        // Floor indices are scaled into the same units as x and y. Example: (0,0,0) to (3,4,1)
        // with FLOOR_HEIGHT 10 gives sqrt(9 + 16 + 100) ≈ 11.18.
        return Math.sqrt(Math.pow(a.getX() - b.getX(), 2) +
                Math.pow(a.getY() - b.getY(), 2) +
                Math.pow(a.getFloor() * FLOOR_HEIGHT - b.getFloor() * FLOOR_HEIGHT, 2));
    }

    /**
     * Calculates the route between a starting point and all input points.
     * Returns the sequence (result) and the corresponding path (out_path)
     */
    public static int FindGreedyTSPPath(Point startPoint, List<Point> in_points, List<Integer> result, List<Point> out_path) {
        return FindGreedyTSPPath_Native(startPoint, in_points, result, out_path);
    }

    /**
     * Calculates the route between a starting point and all input points.
     * Returns the sequence (result), the corresponding path (out_path) and edges (edges).
     */
    public static int FindGreedyTSPPath(Point startPoint, List<Point> in_points, List<Integer> result, List<Point> out_path, List<Edge> edges) {
        return FindGreedyTSPPath_Native2(startPoint, in_points, result, out_path, edges);
    }

    /**
     * Calculates the route between two points
     * Returns the corresponding path (points)
     */
    public static int FindPath(Point a, Point b, List<Point> points) {
        return FindPath_Native1(a, b, points);
    }

    /**
     * Calculates the route between two points
     *
     * @param a      Start Point
     * @param b      End Point
     * @param points Returns the path points
     * @param edges  Returns a corresponding list of edges
     */
    public static int FindPath(Point a, Point b, List<Point> points, List<Edge> edges) {
        return FindPath_Native2(a, b, points, edges);
    }

    /**
     * Returns a list of all edges of the current loaded graph
     *
     * @param out_points Returns a list of points, where two points make up an edge
     */
    public static int GetAllEdges(List<Point> out_points) {
        return GetAllEdges_Native(out_points);
    }
}
