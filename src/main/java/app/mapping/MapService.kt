/*
 * Declares the reactive map operations: posting and fetching positions, fetching and posting
 * waypoints, and fetching zones, each returned as an Observable for the caller to subscribe to.
 */
package app.mapping

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition
import com.norvivex.connectiongateway.retrofit.map.dto.PositionsResponse

import io.reactivex.Observable

interface MapService {

    fun postPosition(position: MaptoolPosition): Observable<BaseResponse>

    fun fetchPositions(): Observable<PositionsResponse>

    fun fetchWaypoints(): Observable<WaypointsResponse>

    fun postWaypoints(waypoint: Waypoint?): Observable<WaypointsResponse>

    fun fetchZones(): Observable<List<Zone>>
}
