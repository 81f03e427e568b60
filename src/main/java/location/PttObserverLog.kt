/*
 * Builds a log line when invoked. The line reports the playback request flag, whether the channel
 * name marks a video call and the user profile's pending flag.
 */
package location

import app.config.UserProfile2
import app.controller.PlaybackState

internal class PttObserverLog(
    private val requester: PlaybackState,
    private val owner: ShareLocationInteractor,
    private val channelName: String,
    private val channelInfo: UserProfile2
) : () -> Any {

    override fun invoke(): Any = "pttObs: requested: ${requester.requested}, isVideoCall: ${owner.isVideoCall(channelName)}" +
            ", isEmergency: ${channelInfo.pending}"
}
