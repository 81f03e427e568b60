/*
 * Boolean supplier that is true only when HW intents are enabled and isPttMediaButtonRsm1 is set.
 */
package app.audio

import com.norvivex.flex.PreferenceStore

class HwIntentEnabledCheck(
    val manager: PreferenceStore
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return manager.isHwIntentsEnabled()
            && manager.isPttMediaButtonRsm1
    }
}
