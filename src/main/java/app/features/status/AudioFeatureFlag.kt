package app.features.status

import app.config.ConfigHelper
import app.remoteaudio.RemoteAudioFeature

class AudioFeatureFlag(private val owner: RemoteControlCategory) : Function0<Any> {
  override fun invoke(): Any {
    val enabled = owner.featureManager.isFeatureEnabled(RemoteAudioFeature::class.java)
    // Short-circuits: the user's ambience setting is read only when RemoteAudioFeature is enabled.
    return enabled && ConfigHelper.isAmbienceListening(
      owner.userManager.currentUser
    )
  }
}
