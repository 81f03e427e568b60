/*
 * Declares the Retrofit interface for the call request queue: one GET lists requests and three
 * POSTs create, close and reprioritise one entry. Each call sends the caller's token in the
 * Authorization header and returns an RxJava Observable of the decoded body.
 */
package app.gateway.mapping

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequest
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestList
import com.norvivex.connectiongateway.retrofit.callreq.dto.MeaninglessStatusResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CallRequestApi {


    /**
     * The filter string goes unchanged into the filters query parameter, so callers must build it.
     */
    @Headers("Accept:application/json;version:1.0")
    @GET("/api/calls/request_queue")
    fun getCallRequests(
            @Header("Authorization") token: String,
            @Query("filters") filter: String
    ): Observable<CallRequestList>

    @Headers("Accept:application/json;version:1.0")
    @POST("/api/calls/request_queue")
    fun createCallRequest(
            @Header("Authorization") token: String,
            @Body request: CallRequest
    ): Observable<CallRequest>

    /**
     * The request id is placed in the URL path, so the close and priority calls each address a
     * single queue entry.
     */
    @Headers("Accept:application/json;version:1.0")
    @POST("/api/calls/request_queue/{callReqId}/close")
    fun closeCallRequest(
            @Header("Authorization") token: String,
            @Path("callReqId") callReqId: Int
    ): Observable<MeaninglessStatusResponse>

    @Headers("Accept:application/json;version:1.0")
    @POST("/api/calls/request_queue/{callReqId}/priority")
    fun setCallRequestPriority(
            @Header("Authorization") token: String,
            @Path("callReqId") callReqId: Int,
            @Body request: CallRequestContent
    ): Observable<MeaninglessStatusResponse>
}
