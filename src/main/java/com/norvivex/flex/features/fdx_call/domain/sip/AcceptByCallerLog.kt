/*
 * Supplies a constant log text for acceptance by the caller.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object AcceptByCallerLog : () -> String {
	override fun invoke() = "IR EventAccept by caller"
}
