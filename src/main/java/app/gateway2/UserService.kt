package app.gateway2

import app.profile.UserProfileRepository
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import io.reactivex.Observable

/** The users of one server, read through its user profile endpoints. */
class UserService(private val profiles: UserProfileRepository) {

    /** The profiles of all users (no filter); a response without a list gives an empty list. */
    fun observeUsers(): Observable<List<UserProfile>> =
        profiles.getUserProfiles("").map { it.userProfiles ?: emptyList() }
}
