package app.audio

import com.norvivex.flex.PreferenceStore
import uu.t

/**
 * Reads isHWIntents_PTT_MEDIA_BUTTON. A receiver that is not a PreferenceStore throws
 * ClassCastException.
 */
internal class PttMediaButtonProperty (owner: Any?) : t (
    owner,
    PreferenceStore::class.java,
    "isHWIntents_PTT_MEDIA_BUTTON",
    "isHWIntents_PTT_MEDIA_BUTTON()Z"
) {
    override fun get(): Any? = (receiver as PreferenceStore).isHWIntents_PTT_MEDIA_BUTTON
}
