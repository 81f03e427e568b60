package app.profile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemaResponse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemasResponse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfilesResponse
import it.l_2

/**
 * Callers pass no token. Implementations attach authorization themselves.
 */
interface UserProfileRepository {
    /**
     * The map is loose, so keys and values are not type-checked. The result type is left unbound.
     */
    fun updateUserProfile(
            userId: Int,
            serverId: Int,
            params: Map<String?, Any?>?): l_2<*>
    
    fun getUserProfiles(query: String): l_2<UserProfilesResponse>
    fun getUserProfileSchema(profileId: Int): l_2<UserProfileSchemaResponse>
    fun getUserProfileSchemas(): l_2<UserProfileSchemasResponse>
}
