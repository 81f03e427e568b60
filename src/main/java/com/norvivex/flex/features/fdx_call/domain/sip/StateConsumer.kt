package com.norvivex.flex.features.fdx_call.domain.sip

import io.reactivex.functions.Consumer
import ui.lwp.ElroLioFragment

/**
 * Kind 10: whether the LWP status lets the user's LWP settings apply (status 0, 6 or 7); the
 * settings list of the LWP screen is enabled only then.
 */
class StateConsumer(val target: Any, val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            else -> (target as ElroLioFragment).setPropertiesEnabled(value as Boolean)
        }
    }
}
