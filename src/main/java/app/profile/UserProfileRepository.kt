/*
 * Declares the profile operations with no access token among their parameters, each returning an
 * Observable. updateUserProfile takes a nullable map of values and yields an Observable of
 * unspecified element type.
 */
package app.profile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemaResponse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemasResponse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfilesResponse
import io.reactivex.Observable

interface UserProfileRepository {
    fun updateUserProfile(
            userId: Int,
            serverId: Int,
            params: Map<String?, Any?>?): Observable<*>
    
    fun getUserProfiles(query: String): Observable<UserProfilesResponse>
    fun getUserProfileSchema(profileId: Int): Observable<UserProfileSchemaResponse>
    fun getUserProfileSchemas(): Observable<UserProfileSchemasResponse>
}
