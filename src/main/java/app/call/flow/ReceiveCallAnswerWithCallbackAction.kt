/*
 * Records a user action of the given call kind in the call state's journal, pairing the current
 * user with the user supplied at construction.
 */
package app.call.flow

import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.missedcalls.CallKind
import app.missedcalls.CallState
import app.users2.UserManager

internal class ReceiveCallAnswerWithCallbackAction(val user: UserProfile2?, val callKind: CallKind?) : (CallState) -> Unit {
    override fun invoke(p: CallState) {
        val journalManager = p.journalManager

        val userManager = AppComponentHolder.instance!!.getComponent(UserManager::class.java)

        val selfUser = userManager?.getCurrentUser()
        val otherUser = user

        // A null current user, other user or journal manager skips the record; a null callKind is
        // passed through unchanged.
        if(selfUser!=null && otherUser!=null && journalManager!=null) {
            journalManager.registerUserAction(callKind, selfUser, otherUser)
        }
    }
}
