package userlist2

import com.norvivex.flex.features.user_list.presentation.UserListViewModel

/**
 * Debug line posted when the selected user changes and its name may be spoken.
 */
class TextToSpeechLogMessage(private val viewModel: UserListViewModel) : () -> Any {
    override fun invoke(): Any = "selectedUser changed, speak selection"
}
