/*
 * Supplies the constant log text that PingHandler posts for each ping.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object PingOkLog : () -> String {
	override fun invoke() = "IR EventPing ok"
}
