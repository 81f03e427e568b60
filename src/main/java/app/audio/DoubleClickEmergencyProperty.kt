package app.audio

import com.norvivex.flex.PreferenceStore
import uu.t

internal class DoubleClickEmergencyProperty (owner: Any?) : t (
    owner,
    PreferenceStore::class.java,
    "isHWIntents_USE_DOUBLE_CLICK_FOR_EMERGENCY",
    "isHWIntents_USE_DOUBLE_CLICK_FOR_EMERGENCY()Z"
) {
    /**
     * True only when the stored mode is "ptt_em". A missing key reads as "off", so false.
     */
    override fun get(): Any? = (receiver as PreferenceStore).prefs.getString("ptt_media_button_mode", "off") == "ptt_em"
}
