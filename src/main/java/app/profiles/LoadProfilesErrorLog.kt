/*
 * Supplies, on invoke, an error log line carrying the failed profiles response's message.
 */
package app.profiles

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfilesResponse

class LoadProfilesErrorLog(val profiles: UserProfilesResponse) : Function0<Any> {
    override fun invoke(): Any = "Error loading user profiles: ${profiles.message}"
}
