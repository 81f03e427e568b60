/*
 * Sends a password change as a config notification: it looks up the notification sender and user
 * manager, puts both passwords into a payload map and sends it tagged with
 * ResetPasswordFeature.changeType.
 */
package app.resetpassword

import app.connect.AppComponentHolder
import app.notify2.NotificationSender
import app.users2.UserManager

class ChangePasswordAction(
    private val oldPassword: String,
    private val newPassword: String,
) : (ResetPasswordFeature) -> Unit {

    override fun invoke(feature: ResetPasswordFeature) {
        val notificationSender = AppComponentHolder.getComponent(NotificationSender::class.java)
        val userManager = AppComponentHolder.getComponent(UserManager::class.java)
        val currentUser = userManager?.getCurrentUser()

        val payload = hashMapOf(
            "old_ps" to oldPassword,
            "new_ps" to newPassword
        )
        // If the sender lookup returns null the send is skipped silently; currentUser may also be
        // null here.
        notificationSender?.sendConfigNotification(currentUser, ResetPasswordFeature.changeType, payload)
    }
}
