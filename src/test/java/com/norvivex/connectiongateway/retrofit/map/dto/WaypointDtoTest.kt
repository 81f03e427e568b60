package com.norvivex.connectiongateway.retrofit.map.dto

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class WaypointDtoTest {

    @Test
    fun singlePointWaypointCarriesColorAsHexInStyleAndPin() {
        val waypoint = WaypointDto("Gate", "north", 0xFF00AA33.toInt(), WaypointDto.LatLngDto(1.0, 2.0))
        val point = waypoint.pointsRes!!.single()
        assertEquals("#00aa33", point.pointStyle.color)
        assertTrue(point.pointIcon.html.contains("fill=\"#00aa33\""))
    }
}
