/*
 * Declares the Retrofit endpoints for indoor beacons. Every call takes the Authorization header
 * value as an argument and sends a versioned JSON Accept header. Reads return the parsed beacon
 * list; writes return the raw Response so that callers can check the status themselves.
 */
package app.beacon3

import app.beacon4.FixedBeaconRequest
import app.beacon4.GetAllBeaconsResponse
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface BeaconApi {
	/**
	 * filters is a JSON string; the repository sends only the beacon type filter here.
	 */
	@GET("/api/indoor/beacons")
	@Headers("Accept:application/json;version:1.0")
	fun listBeacons(
		@Header("Authorization") token: String,
		@Query("filters") filters: String
	): Observable<GetAllBeaconsResponse>
	
	/**
	 * Same request as listBeacons; the repository calls this one with the beacon code filter
	 * added.
	 */
	@GET("/api/indoor/beacons")
	@Headers("Accept:application/json;version:1.0")
	fun listBeaconsWithFilters(
		@Header("Authorization") token: String,
		@Query("filters") filters: String
	): Observable<GetAllBeaconsResponse>
	
	@Headers("Accept:application/json;version:1.0")
	@POST("/api/indoor/beacons")
	fun createBeacon(
		@Header("Authorization") token: String,
		@Body beacon: FixedBeaconRequest
	): Observable<Response<ResponseBody>>
	
	/**
	 * beacon_code and level_id both go into the path, and the body carries the whole beacon.
	 */
	@Headers("Accept:application/json;version:1.0")
	@PUT("/api/indoor/beacons/{beacon_code}/{level_id}")
	fun updateBeacon(
		@Header("Authorization") token: String,
		@Body beacon: FixedBeaconRequest,
		@Path("beacon_code") beaconCode: String,
		@Path("level_id") levelId: Int
	): Observable<Response<ResponseBody>>
	
	/**
	 * No body; the beacon and level are identified only by the path.
	 */
	@DELETE("/api/indoor/beacons/{beacon_code}/{level_id}")
	@Headers("Accept:application/json;version:1.0")
	fun deleteBeacon(
		@Header("Authorization") token: String,
		@Path("beacon_code") beaconCode: String,
		@Path("level_id") levelId: Int
	): Observable<Response<ResponseBody>>
}
