// Stand-in for the prisaza indoor map SDK's Route (vendor SDK, not served by any registry):
// a route as a list of parts, each part a run of points on one floor with its weight and type.
package com.prisaza.dm.android.routing;

import java.util.ArrayList;
import java.util.List;

public class Route {
    private final List<RoutePart> parts = new ArrayList<>();

    public void addPart(RoutePart part) {
        parts.add(part);
    }

    public List<RoutePart> getParts() {
        return parts;
    }

    public static class RoutePart {
        private final List<Router.Point> routePoints = new ArrayList<>();
        private double weight;
        private int type;
        private Long roomId;
        private int enterFloorId;
        private int leaveFloorId;
        private Long enterBuildingId;
        private Long leaveBuildingId;

        public void addPoint(Router.Point point) { routePoints.add(point); }
        public List<Router.Point> getRoutePoints() { return routePoints; }
        /** The floor the part runs on: that of its first point, else the floor it is entered on. */
        public int getFloor() { return routePoints.isEmpty() ? enterFloorId : routePoints.get(0).getFloor(); }
        public void setWeight(double weight) { this.weight = weight; }
        public double getWeight() { return weight; }
        public void setType(int type) { this.type = type; }
        public int getType() { return type; }
        public void setRoomId(Long roomId) { this.roomId = roomId; }
        public Long getRoomId() { return roomId; }
        public void setEnterFloorId(int floorId) { this.enterFloorId = floorId; }
        public int getEnterFloorId() { return enterFloorId; }
        public void setLeaveFloorId(int floorId) { this.leaveFloorId = floorId; }
        public int getLeaveFloorId() { return leaveFloorId; }
        public void setEnterBuildingId(Long buildingId) { this.enterBuildingId = buildingId; }
        public Long getEnterBuildingId() { return enterBuildingId; }
        public void setLeaveBuildingId(Long buildingId) { this.leaveBuildingId = buildingId; }
        public Long getLeaveBuildingId() { return leaveBuildingId; }

        @Override
        public String toString() {
            return "RoutePart(points=" + routePoints.size() + ", weight=" + weight + ", type=" + type
                    + ", enterFloor=" + enterFloorId + ", leaveFloor=" + leaveFloorId + ")";
        }
    }
}
