/*
 * Callback that takes a CallState and, if it has a journal manager, records an ambient-audio
 * rejection with no other user and the current user.
 */
package app.remoteaudio

import app.missedcalls.AmbientAudioRejected
import app.missedcalls.CallState

class FeatureAttachHandler(
    private val owner: RemoteAudioFeature,
) : (CallState) -> Unit {

    override fun invoke(feature: CallState) {
        feature.journalManager?.also {
            it.registerRejectAmbient(AmbientAudioRejected(), null, owner.userManager.getCurrentUser())
        }
    }

}
