/*
 * Declares attaching a roles view and subscribing that view to role status updates.
 */
package userprofile2

import userprofile3.RolesListener

interface ProfileStatusContract {

    fun attachView(view: RolesListener)

    fun subscribeStatus(view: RolesListener)
}
