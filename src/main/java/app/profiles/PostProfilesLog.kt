/*
 * Supplies, on invoke, the log text listing the profiles about to be posted.
 */
package app.profiles

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile

class PostProfilesLog(val profiles: List<UserProfile>) : Function0<Any> {
    override fun invoke(): Any = "updateUserProfiles: posting new profiles: ${profiles}"
}
