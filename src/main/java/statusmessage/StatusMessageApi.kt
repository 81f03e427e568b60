/*
 * Declares one Retrofit GET endpoint that returns the status message list. The caller passes the
 * Authorization header value, and the fixed Accept header asks for JSON version 1.0.
 */
package statusmessage

import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageListResponseDto

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

interface StatusMessageApi {

    /**
     * Fetch status messages.
     */
    @Headers("Accept:application/json;version:1.0")
    @GET("/api/status_messages")
    fun fetchStatusMessages(
            @Header("Authorization") accessToken: String
    ): Observable<StatusMessageListResponseDto>

}
