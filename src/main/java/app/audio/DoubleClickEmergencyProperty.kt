/*
 * Kotlin property reference bound to a PreferenceStore owner. Its get() reads isPttEmMediaButton()
 * from that receiver, so the owner must be a PreferenceStore or the cast fails.
 */
package app.audio

import com.norvivex.flex.PreferenceStore
import kotlin.jvm.internal.PropertyReference0Impl

internal class DoubleClickEmergencyProperty (owner: Any?) : PropertyReference0Impl (
    owner,
    PreferenceStore::class.java,
    "isHWIntents_USE_DOUBLE_CLICK_FOR_EMERGENCY",
    "isHWIntents_USE_DOUBLE_CLICK_FOR_EMERGENCY()Z",
    0
) {
    override fun get(): Any? = (receiver as PreferenceStore).isPttEmMediaButton()
}
