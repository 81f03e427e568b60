/*
 * Callback that takes a CallState and, if it has a journal manager, records an ambient-audio
 * rejection with the user looked up by idClaimed and the current user.
 */
package app.remoteaudio

import app.missedcalls.AmbientAudioRejected
import app.missedcalls.CallState

class FeatureSwitchHandler(
    private val owner: RemoteAudioFeature,
    private val idClaimed: Int,
) : (CallState) -> Unit {

    override fun invoke(feature: CallState) {
        feature.journalManager?.registerRejectAmbient(
            AmbientAudioRejected(),
            owner.userManager.getUserById(idClaimed),
            owner.userManager.getCurrentUser(),
        )
    }

}
