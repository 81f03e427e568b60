/*
 * Retrofit endpoint that fetches the team list as JSON, sending the given token in the
 * Authorization header.
 */
package network

import io.reactivex.Observable
import app.workgroup.WorkgroupResponseDto
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

interface TeamsApi {
  @Headers("Accept:application/json;version:1.0")
  @GET("/api/tms_teams")
  fun fetchTeams(
    @Header("Authorization") token: String,
  ): Observable<WorkgroupResponseDto>
}
