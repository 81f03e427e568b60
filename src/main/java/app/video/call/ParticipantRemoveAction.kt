/*
 * Passes the held user's account type and name, plus the flag, to removeParticipant, ignoring the
 * passed item.
 */
package app.video.call

import app.config.UserProfile2
import app.feature3.ItemSource

class ParticipantRemoveAction(private val callback: VideoCallParticipants, private val user: UserProfile2, private val enabled: Boolean) : Function1<ItemSource, Unit> {
    override fun invoke(item: ItemSource) = callback.removeParticipant(user.accountType, user.name, enabled)
}
