/*
 * Declares the Retrofit endpoints for user profiles and profile schemas. Retrofit generates the
 * implementation, and each call returns an RxJava Observable of a response DTO. Every method takes
 * the Authorization value from its caller and asks for JSON version 1.0 through the Accept header.
 */
package app.profile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UpdateUserProfileBody
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileResponse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemaResponse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemasResponse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfilesResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UserProfileApi {
    
    /**
     * A null accessToken makes Retrofit leave the Authorization header out of the request.
     */
    @Headers("Accept:application/json;version:1.0")
    @GET("/api/profiles/users/schemas")
    fun getUserProfileSchemas(@Header("Authorization") accessToken: String?): Observable<UserProfileSchemasResponse>
    
    /**
     * userId and serverId fill the two path segments in that order, and body is written by the
     * service's converter.
     */
    @Headers("Accept:application/json;version:1.0")
    @PUT("/api/profiles/users/{user_id}/{server_id}")
    fun updateUserProfile(@Header("Authorization") accessToken: String?, @Path("user_id") userId: Int,
                          @Path("server_id") serverId: Int,
                          @Body body: UpdateUserProfileBody): Observable<UserProfileResponse>
    
    /**
     * A null filters value means no filters query parameter is sent.
     */
    @Headers("Accept:application/json;version:1.0")
    @GET("/api/profiles/users")
    fun getUserProfiles(
            @Header("Authorization") accessToken: String?,
            @Query("filters") filters: String?
                       ): Observable<UserProfilesResponse>
    
    @Headers("Accept:application/json;version:1.0")
    @GET("/api/profiles/users/schemas/{id}")
    fun getUserProfileSchema(
            @Header("Authorization") accessToken: String?,
            @Path("id") profileId: Int
                            ): Observable<UserProfileSchemaResponse>
    
}
