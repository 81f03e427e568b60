/*
 * Maps an enabled flag to the enabled or disabled feature-status color resource id.
 */
package app.dispatch8

import com.norvivex.flex.ptt100.R

internal class StatusColorRef(receiver: FeaturesStatusViewModel) : Function1<Boolean, Int> {
    override fun invoke(enabled: Boolean): Int {
        return if (enabled) R.color.feature_status_enabled else R.color.feature_status_disabled
    }
}
