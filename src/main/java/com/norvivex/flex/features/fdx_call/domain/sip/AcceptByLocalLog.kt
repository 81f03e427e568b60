/*
 * Supplies a constant log text for acceptance on the local side.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object AcceptByLocalLog : () -> String {
	override fun invoke() = "IR EventAccept by local"
}
