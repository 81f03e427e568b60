/*
 * Runs logout for the current user. It may first save a lock phrase, then it either asks for a
 * password or disconnects and logs out at once.
 */
package app.logout

import android.content.Context
import android.preference.PreferenceManager
import app.config.ConfigHelper
import app.connect.AppComponentHolder
import app.connection3.ConnectionManager
import app.users2.UserManager
import com.norvivex.flex.features.logout.PasswordDialog
import dialog.DialogController

class LogoutHandler(@JvmField val context: Context) {
    @JvmField
    val navigator = AppComponentHolder.getComponent<DialogController>(DialogController::class.java)

    fun logout() {
        val userManager = AppComponentHolder.getComponent<UserManager>(UserManager::class.java)
        val userProfile = userManager?.getCurrentUser()
        if (userProfile != null) {
            val lockPhrase = with(ConfigHelper) { userProfile.getAllowSettings() }
            if (lockPhrase != null) {
                val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                // commit writes synchronously, so the phrase is stored before a dialog opens or
                // logout starts. A null phrase writes nothing and leaves any earlier value in
                // place.
                prefs.edit().putString("lock", lockPhrase).commit()
            }
        }
        if (userProfile != null && with(ConfigHelper) { userProfile.isLogoutWithPhraseAllowed() }) {
            navigator?.showDialog(PasswordDialog::class.java)
        } else {
            val connManager = AppComponentHolder.getComponent<ConnectionManager>(ConnectionManager::class.java)
            connManager?.disconnect()
            PasswordDialog.launcher.logout(context)
        }
    }
}
