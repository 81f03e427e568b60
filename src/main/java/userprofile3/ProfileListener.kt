/*
 * Declares callbacks that receive a role with its status, or an error as an action item.
 */
package userprofile3

import app.feature3.ActionItem
import app.userprofile3.Role
import app.userprofile3.Status

interface ProfileListener {
    fun showRoles(role: Role, status: Status)

    fun showError(actionItem: ActionItem)
}
