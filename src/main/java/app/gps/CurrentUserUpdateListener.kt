/*
 * Reacts to current-user updates by recomputing isFaceRecognition for the current user. Only when
 * that result differs from currentUserFlag does it set the flag, inside
 * ColorParser.runInBackground. While the flag holds no value, any non-null result is written.
 */
package app.gps

import app.config.ConfigHelper
import app.menu.ColorParser
import app.emergency.call.UserListenerAdapter

internal class CurrentUserUpdateListener(
    private val viewModel: ChatViewModel
) : UserListenerAdapter() {

    override fun onCurrentUserUpdate() {
        val vm = viewModel
        val isUpdateUser = with(ConfigHelper) { vm.userManager.getCurrentUser().isFaceRecognition() }
        if (isUpdateUser != vm.currentUserFlag.value) {
            ColorParser.runInBackground { vm.currentUserFlag.value = isUpdateUser }
        }
    }
}
