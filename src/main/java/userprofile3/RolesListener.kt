/*
 * Declares one callback that receives a mutable list of user status holders.
 */
package userprofile3

import app.userprofile3.UserListStatusHolder

interface RolesListener {
    fun showProfiles(users: MutableList<UserListStatusHolder>)
}
