/*
 * Declares the Retrofit endpoints for issues, projects, trackers, priorities, statuses, custom
 * fields and groups, plus a raw download by URL. Every method takes the Authorization header value
 * as its first argument and sends the same versioned Accept header. Each result arrives as an
 * RxJava Observable of a response DTO. EmcClient builds the implementation and supplies the token
 * for each call.
 */
package app.callbacks3

import com.norvivex.connectiongateway.retrofit.emc.dto.CustomFieldsResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.GroupsResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssuePrioritiesResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssueResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssueStatusesResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssueTrackersResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssuesResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.ProjectsResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.SimpleIssueBody
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface EmcApi {
    /**
     * Retrofit splits this header at its first colon, so the header name is Accept and the value
     * sent is application/json;version:1.0. The same header is repeated on every endpoint below.
     */
    @GET("/api/emc/trackers.json")
    @Headers("Accept:application/json;version:1.0")
    fun getTrackers(@Header("Authorization") authToken: String): Observable<IssueTrackersResponse>

    @GET("/api/emc/enumerations/issue_priorities.json")
    @Headers("Accept:application/json;version:1.0")
    fun getIssuePriorities(@Header("Authorization") authToken: String): Observable<IssuePrioritiesResponse>

    @POST("/api/emc/issues.json")
    @Headers("Accept:application/json;version:1.0")
    fun createIssue(@Header("Authorization") authToken: String, @Body data: SimpleIssueBody): Observable<IssueResponse>

    /**
     * Each map entry becomes one query parameter. For example, mapOf("limit" to "25") appends
     * ?limit=25, and an empty map appends nothing.
     */
    @GET("/api/emc/projects.json")
    @Headers("Accept:application/json;version:1.0")
    fun getProjects(@Header("Authorization") authToken: String, @QueryMap queries: Map<String, String>): Observable<ProjectsResponse>

    /**
     * The include parameters are fixed in the path and sent together with the id that replaces
     * {id}. For example, id 7 requests issues/7.json with children, journals and attachments.
     */
    @GET("/api/emc/issues/{id}.json?include=children&include=journals&include=attachments")
    @Headers("Accept:application/json;version:1.0")
    fun getIssue(@Header("Authorization") authToken: String, @Path(value = "id") id: Int): Observable<IssueResponse>

    @GET("/api/emc/custom_fields.json")
    @Headers("Accept:application/json;version:1.0")
    fun getCustomFields(@Header("Authorization") authToken: String): Observable<CustomFieldsResponse>

    @PUT("/api/emc/issues/{id}.json")
    @Headers("Accept:application/json;version:1.0")
    fun updateIssue(@Header("Authorization") authToken: String, @Path(value = "id") id: Int,
                    @Body updateBody: SimpleIssueBody): Observable<IssueResponse>

    @GET("/api/emc/groups.json?include=users")
    @Headers("Accept:application/json;version:1.0")
    fun getGroups(@Header("Authorization") authToken: String): Observable<GroupsResponse>

    @GET("/api/emc/issues.json")
    @Headers("Accept:application/json;version:1.0")
    fun getIssues(@Header("Authorization") authToken: String, @QueryMap queries: Map<String, String>): Observable<IssuesResponse>

    @GET("/api/emc/issue_statuses.json")
    @Headers("Accept:application/json;version:1.0")
    fun getIssueStatuses(@Header("Authorization") authToken: String): Observable<IssueStatusesResponse>

    @GET
    @Headers("Accept:application/json;version:1.0")
    fun downloadUrl(@Header("Authorization") authToken: String, @Url url: String): Observable<ResponseBody>
}
