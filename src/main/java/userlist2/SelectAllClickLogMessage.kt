package userlist2

/**
 * Debug line posted when the select-all box of the user list is clicked, before the selection is
 * toggled.
 */
class SelectAllClickLogMessage : () -> Any {
    override fun invoke(): Any = "onSelectAllClick"

    companion object {
        @JvmField
        val instance = SelectAllClickLogMessage()
    }
}
