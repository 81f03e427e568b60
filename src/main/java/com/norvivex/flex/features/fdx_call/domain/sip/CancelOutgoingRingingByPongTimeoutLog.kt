/*
 * Supplies a fixed log message string, built only when invoked as a function.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object CancelOutgoingRingingByPongTimeoutLog : () -> String {
    override fun invoke() = "OR cancelOutgoingRingingByPongTimeout"
}
