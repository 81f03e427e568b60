/*
 * Returns the account key that AccountSettings holds for the current user's userId, taken from
 * UserManager on every call.
 */
package usersettings

import app.users2.UserManager
import beacon.presenter.AccountSettings

class UserSettingsReader(
        private val userManager: UserManager,
        private val settingsRepository: AccountSettings,
                        ) {
    
    fun getUserSetting(): String {
        val user = userManager.getCurrentUser()
        return settingsRepository.accountKey(user.userId)
    }
    
}
