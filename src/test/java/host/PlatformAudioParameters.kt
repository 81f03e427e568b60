package host

import android.media.AudioManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioManager

/**
 * AudioManager.setParameters as a device takes it: one "key=value" pair needs no closing ';'.
 * Robolectric's shadow throws without it. Name it in @Config(shadows = ...).
 */
@Implements(AudioManager::class)
class PlatformAudioParameters : ShadowAudioManager() {
    @Implementation
    override fun setParameters(keyValuePairs: String) =
        super.setParameters(if (keyValuePairs.endsWith(";")) keyValuePairs else "$keyValuePairs;")
}
