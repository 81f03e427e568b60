/*
 * Contract for profile data as Rx streams: all profiles, the schema, one profile keyed by user and
 * server id, and an update that reports success as a Boolean.
 */
package app.profiles

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema
import io.reactivex.Observable

interface UserProfileRepository {
    /**
     * Observable никогда не умрёт и будет продолжать слать вам апдейты.
     */
    fun getUserProfiles(): Observable<List<UserProfile>>
    fun getUserProfileSchema(): Observable<UserProfileSchema>
    fun getUserProfile(userId: Int, serverId: Int): Observable<UserProfile>
    fun updateUserProfile(id: Int, serverId: Int, parameters: Map<String, String>): Observable<Boolean>
}
