package userlist2

import app.config.UserProfile2
import app.feature3.CallType
import app.selection.SelectionState

/**
 * Debug line posted before the user list's check mode changes to mode.
 */
class CheckModeLogMessage(private val mode: CallType?) : () -> Any {
    override fun invoke(): Any = "usersCheckMode=$mode"
}

/**
 * Debug line posted for each selection event the user list view model handles.
 */
class UserActionLogMessage(private val state: SelectionState?) : () -> Any {
    override fun invoke(): Any = "onUserAction state=${state?.javaClass?.simpleName}"
}

/**
 * Debug line posted when an update of the current user ends the FDX call check mode.
 */
class ClearCheckModeLogMessage(private val user: UserProfile2) : () -> Any {
    override fun invoke(): Any = "onUserAction clear check mode userId=${user.userId}"
}

/**
 * Error line posted when handling a selection event throws.
 */
class UserActionErrorMessage(private val error: Exception) : () -> Any {
    override fun invoke(): Any = "onUserAction failed: $error"
}
