/*
 * Supplies, on invoke, the log text for dropping a deleted profile and posting the remaining
 * profiles.
 */
package app.profiles

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile

class DeleteProfileLog(val profiles: List<UserProfile>) : Function0<Any> {
    override fun invoke(): Any =
        "onUserProfileDelete: removing deleted profile, posting new profiles: $profiles"
}
