package app.profiles

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema
import it.l_2

interface UserProfileRepository {
    /**
     * Observable никогда не умрёт и будет продолжать слать вам апдейты.
     */
    fun getUserProfiles(): l_2<List<UserProfile>>
    fun getUserProfileSchema(): l_2<UserProfileSchema>
    fun getUserProfile(userId: Int, serverId: Int): l_2<UserProfile>
    /**
     * Emits the success flag reported by the server for the update.
     */
    fun updateUserProfile(id: Int, serverId: Int, parameters: Map<String, String>): l_2<Boolean>
}
