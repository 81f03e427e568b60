/*
 * Records a user action of the given call kind in the call state's journal, pairing the current
 * user with the outgoing call's user; it skips the record when either user or the journal manager
 * is null.
 */
package app.call.flow

import app.call.flow.BrideVelController.OutgoingCallState
import app.connect.AppComponentHolder
import app.missedcalls.CallKind
import app.missedcalls.CallState
import app.users2.UserManager

internal class ReceiveCallAnswerAction(val callFlow: OutgoingCallState, val callKind: CallKind?) : (CallState) -> Unit {
    override fun invoke(p: CallState) {
        val journalManager = p.journalManager

        // The !! throws a NullPointerException when no AppComponentHolder instance exists; a
        // missing UserManager only skips the record.
        val userManager = AppComponentHolder.instance!!.getComponent(UserManager::class.java)

        val selfUser = userManager?.getCurrentUser()
        val otherUser = callFlow.call.user

        if(selfUser!=null && otherUser!=null && journalManager!=null) {
            journalManager.registerUserAction(callKind, selfUser, otherUser)
        }
    }

}
