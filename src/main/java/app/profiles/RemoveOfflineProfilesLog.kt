/*
 * Supplies, on invoke, the log text for dropping offline profiles and posting the rest.
 */
package app.profiles

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile

class RemoveOfflineProfilesLog(val profiles: List<UserProfile>) : Function0<Any> {
    override fun invoke(): Any =
        "updateUserProfiles: removing offline profiles, posting new profiles: ${profiles}"
}
