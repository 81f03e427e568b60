package com.prisaza.dm.android.utils;

import android.util.Log;

import com.prisaza.dm.android.routing.Route;
import com.prisaza.dm.android.routing.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a naive implementation for splitting original route into parts
 */
public class RouteSplitter {
    private static final String TAG = "sdk::RouteSplitter";

    private static void logDebug(String log) {
        Log.d(TAG, log);
    }

    private static void logInfo(String log) {
        Log.i(TAG, log);
    }

    private static void logWarning(String log) {
        Log.w(TAG, log);
    }

    private static void logError(String log) {
        Log.e(TAG, log);
    }

    public class Scene {}

    public static List<Route.RoutePart> splitPath(Scene scene, List<Router.Point> points, List<Router.Edge> edges) {
        if (points != null && edges != null) {
            return splitPath(scene, points.toArray(new Router.Point[points.size()]), edges.toArray(new Router.Edge[edges.size()]));
        }

        return new ArrayList<>();
    }

    public static List<Route.RoutePart> splitPath(Scene scene, Router.Point[] points, Router.Edge[] edges) {
        List<Route.RoutePart> res = new ArrayList<>();

        int pointCnt = points.length;
        if (pointCnt < 2) {
            return(res);
        }
        Route.RoutePart currentPart = new Route.RoutePart();
        res.add(currentPart);

        // Special case! Only two points and one edge. No sense to go further
        if (pointCnt == 2) {
            for (final Router.Point p : points) {
                currentPart.addPoint(p);
            }
            currentPart.setWeight(edges[0].getWeight());
            currentPart.setType(edges[0].getType());

            Router.Point lastPoint = points[pointCnt-1];

            currentPart.setRoomId(bindToRoom(scene, lastPoint));

            return(res);
        }

        Router.Point previousPoint = points[0];
        Router.Edge previousEdge = edges[0];

        currentPart.addPoint(previousPoint);

        int previousFloor = previousPoint.getFloor();
        int previousEdgeType = previousEdge.getType();
        Long previousBuildingId = bindToBuilding(scene, previousPoint);
        double currentWeight = 0;

        boolean potenialFloorLeave = false;

        ////////////////// Begin of main loop ///////////////////
        for (int i = 1, len = pointCnt - 1; len > 0; i++, len--) {
            Router.Point point = points[i];
            Router.Edge edge = edges[i - 1];

            currentWeight += edge.getWeight();

            int floor = point.getFloor();
            int edgeType = edge.getType();

            Long buildingId = bindToBuilding(scene, point);

            if (floor == previousFloor) {
                if (potenialFloorLeave) {
                    // previous floor, so previous can not be considered as leaving from floor
                    // undo previous
                    currentPart.setEnterFloorId(previousFloor);

                    // create new part, copy points and weight is zero because only one point in list
                    currentPart = new Route.RoutePart();
                    res.add(currentPart);
                    currentPart.addPoint(previousPoint);
                    currentWeight = 0;
                    potenialFloorLeave = false;
                }
                // same floor proceed standard way
                else {
                    // first check for buildings
                    if (buildingId != null && !buildingId.equals(previousBuildingId)) {
                        currentPart.setLeaveBuildingId(previousBuildingId);
                        currentPart.setEnterBuildingId(buildingId);

                        if (len > 1) {
                            // create new part, copy points and weight is zero because only one point in list
                            currentPart.addPoint(point);
                            currentPart.setWeight(currentWeight);

                            currentPart = new Route.RoutePart();
                            res.add(currentPart);
                            currentWeight = 0;
                        }
                    }
                }
                // just add point
            }
            else if (!potenialFloorLeave) {
                // floor changes: close the current part on the old floor and start a new one
                currentPart.addPoint(new Router.Point(point.getX(), point.getY(), previousFloor));
                currentPart.setLeaveFloorId(previousFloor);
                currentPart.setType(edgeType);

                currentPart = new Route.RoutePart();
                res.add(currentPart);
                currentPart.addPoint(previousPoint);
                previousFloor = floor;
                previousEdgeType = edgeType;
                currentWeight = edge.getWeight();
                potenialFloorLeave = true;
            }
            else if (edgeType == previousEdgeType) {
                // still moving between floors with the same kind of connection
                previousFloor = floor;
            }
            else {
                // connection type changed while moving between floors
                currentPart.setEnterFloorId(previousFloor);
                currentPart = new Route.RoutePart();
                res.add(currentPart);
                currentPart.addPoint(previousPoint);
                currentPart.setLeaveFloorId(previousFloor);
                currentPart.setType(edgeType);
                previousEdgeType = edgeType;
                previousFloor = floor;
                currentWeight = 0;
            }

            currentPart.addPoint(point);
            currentPart.setWeight(currentWeight);

            if (buildingId != null) {
                previousBuildingId = buildingId;
            }
            previousPoint = point;
        }
        ////////////////// End of main loop ///////////////////

        return (res);
    }


    private static Long bindToBuilding(Scene scene, Router.Point point) {
        return bindToType(scene, point, 0);
    }

    private static Long bindToRoom(Scene scene, Router.Point point) {
        return bindToType(scene, point, 6);
    }

    private static Long bindToType(Scene scene, Router.Point point, int type) {
        return null;
    }


}
