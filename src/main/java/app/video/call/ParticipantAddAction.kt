/*
 * Passes the held user's account type and name, plus the flag, to addParticipant, ignoring the
 * item.
 */
package app.video.call

import app.feature3.ItemSource
import app.config.UserProfile2

class ParticipantAddAction(private val callback: VideoCallParticipants, private val user: UserProfile2, private val enabled: Boolean) : Function1<ItemSource, Unit> {
    override fun invoke(item: ItemSource) = callback.addParticipant(user.accountType, user.name, enabled)
}
