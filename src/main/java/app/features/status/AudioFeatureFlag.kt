/*
 * Returns true only when the owner's feature manager has RemoteAudioFeature and the current user's
 * isAmbienceListening() config holds; the config is not read otherwise.
 */
package app.features.status

import app.config.ConfigHelper
import app.remoteaudio.RemoteAudioFeature

internal class AudioFeatureFlag(private val owner: RemoteControlCategory) : Function0<Any> {
  override fun invoke(): Any {
    val enabled = owner.featureManager.hasFeature(RemoteAudioFeature::class.java)
    return enabled && with(ConfigHelper) { owner.userManager.getCurrentUser().isAmbienceListening() }
  }
}
