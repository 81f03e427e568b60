/*
 * Pushes the already-on-call string resource id into the countRelay of the plugin's user state
 * holder.
 */
package app.call.flow

import app.bridevel.BrideVelPlugin
import com.norvivex.flex.ptt100.R

internal object AlreadyOnCallAction : (BrideVelPlugin) -> Unit {
    override fun invoke(p: BrideVelPlugin) {
        p.userStateHolder.countRelay.onNext(R.string.already_on_call)
    }
}
