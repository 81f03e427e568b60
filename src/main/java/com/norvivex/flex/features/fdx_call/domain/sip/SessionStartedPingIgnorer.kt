/*
 * Handles a ping event in a started session by doing nothing.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object SessionStartedPingIgnorer : (FdxCallStateMachine.EventPing) -> Unit {
    override fun invoke(it: FdxCallStateMachine.EventPing) {
    }
}
