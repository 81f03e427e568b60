/*
 * Supplies, on invoke, a debug line with a profiles response's success flag, message and profile
 * list.
 */
package app.profiles

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfilesResponse

class UpdateUserProfilesLog(val profiles: UserProfilesResponse) : Function0<Any> {
    override fun invoke(): Any = buildString {
        append("updateUserProfiles: success: ")
        append(profiles.success)
        append(", message: ")
        append(profiles.message)
        append(", data: ")
        append(profiles.userProfiles)
    }
}
