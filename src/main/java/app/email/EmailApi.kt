package app.email

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.email.dto.Email
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The server's e-mail action. The caller's Authorization value is sent as given, and version 1.0
 * JSON is asked for through the Accept header.
 */
interface EmailApi {

    @POST("/actions/email")
    @Headers("Accept:application/json;version:1.0")
    fun sendEmail(
            @Header("Authorization") header: String,
            @Body email: Email
    ): Observable<BaseResponse>
}
