package userlist

import app.selection.GroupSelection

/**
 * Log line for a group selection handed to the user list.
 */
internal class GroupSelectionLog(val groupSelection: GroupSelection) : () -> Any? {

    override fun invoke(): Any? = "groupSelection: $groupSelection"
}
