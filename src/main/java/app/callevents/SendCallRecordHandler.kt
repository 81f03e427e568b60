/*
 * Writes a video-call-missed entry into the given CallState's journal, with the current user from
 * UserManager and the fixed peer as its parties.
 */
package app.callevents

import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.users2.UserManager
import app.missedcalls.CallState
import app.missedcalls.VideoCallMissedType

/**
 * Send call record handler
 */
internal class SendCallRecordHandler(private val peer: UserProfile2) :
    (CallState) -> Unit {

    override fun invoke(it: CallState) {
        val journal = it.journalManager

        val currentUser = AppComponentHolder.instance!!.getComponent(UserManager::class.java)
            ?.getCurrentUser()

        // When the journal or the current user is missing, nothing is written and no error is
        // raised.
        if (currentUser != null && journal != null) {
            journal.registerUserAction(
                VideoCallMissedType(),
                currentUser,
                peer
            )
        }
    }
}
