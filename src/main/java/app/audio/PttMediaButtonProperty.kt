/*
 * Kotlin property reference bound to a PreferenceStore owner. Its get() reads
 * isPttMediaButtonPttOrEm() from that receiver, and the cast fails for any other owner.
 */
package app.audio

import com.norvivex.flex.PreferenceStore
import kotlin.jvm.internal.PropertyReference0Impl

internal class PttMediaButtonProperty (owner: Any?) : PropertyReference0Impl (
    owner,
    PreferenceStore::class.java,
    "isHWIntents_PTT_MEDIA_BUTTON",
    "isHWIntents_PTT_MEDIA_BUTTON()Z",
    0
) {
    override fun get(): Any? = (receiver as PreferenceStore).isPttMediaButtonPttOrEm()
}
