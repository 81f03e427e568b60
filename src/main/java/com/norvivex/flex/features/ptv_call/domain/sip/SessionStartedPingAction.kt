/*
 * Ping handler for a started session that takes the event and does nothing.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal val actionPing: (PtvCallStateMachine.EventPing) -> Unit = { event: PtvCallStateMachine.EventPing -> }
