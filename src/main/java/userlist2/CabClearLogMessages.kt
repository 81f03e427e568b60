package userlist2

/**
 * Debug line posted when the user list's action mode is dismissed outside a call, so the selected
 * user is cleared.
 */
class CabClearUserLogMessage : () -> Any {
    override fun invoke(): Any = "onDestroyActionMode clear selected user"

    companion object {
        @JvmField
        val instance = CabClearUserLogMessage()
    }
}

/**
 * Debug line posted when the user list's action mode is dismissed during a call, so the call type
 * is reset.
 */
class CabClearActionLogMessage : () -> Any {
    override fun invoke(): Any = "onDestroyActionMode reset call type"

    companion object {
        @JvmField
        val instance = CabClearActionLogMessage()
    }
}
