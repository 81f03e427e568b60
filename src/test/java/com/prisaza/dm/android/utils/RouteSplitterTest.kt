package com.prisaza.dm.android.utils

import com.prisaza.dm.android.routing.Router
import org.junit.Assert.assertEquals
import org.junit.Test

class RouteSplitterTest {

    @Test
    fun floorChangeSplitsPathIntoFloorTransitionAndFloorParts() {
        val points = listOf(
            Router.Point(0.0, 0.0, 0), Router.Point(1.0, 0.0, 0),
            Router.Point(1.0, 0.0, 1), Router.Point(2.0, 0.0, 1)
        )
        val edges = listOf(
            Router.Edge(1.0, Router.Edge.EDGE_PEDESTRIAN),
            Router.Edge(2.0, Router.Edge.EDGE_STAIR),
            Router.Edge(1.0, Router.Edge.EDGE_PEDESTRIAN)
        )

        val parts = RouteSplitter.splitPath(null, points, edges)

        assertEquals(3, parts.size)
        // the first part ends at the stair, still on floor 0
        assertEquals(listOf(0.0 to 0, 1.0 to 0, 1.0 to 0), parts[0].routePoints.map { it._x to it._floor })
        assertEquals(0, parts[0].leaveFloorId)
        assertEquals(Router.Edge.EDGE_STAIR, parts[0].type)
        assertEquals(1, parts[1].enterFloorId)
        assertEquals(listOf(1.0 to 1, 2.0 to 1), parts[2].routePoints.map { it._x to it._floor })
    }
}
