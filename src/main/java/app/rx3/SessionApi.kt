/*
 * Retrofit interface that posts the user as the body to api/sessions and emits the server token,
 * with a JSON Accept header that carries a version marker.
 */
package app.rx3

import com.norvivex.connectiongateway.retrofit.common.dto.BaseRestUser
import com.norvivex.connectiongateway.retrofit.common.dto.ServerToken
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface SessionApi {

    @Headers("Accept:application/json;version:1.0")
    @POST("api/sessions")
    fun getToken(@Body user: BaseRestUser): Observable<ServerToken>
}
