/*
 * Supplies the constant short log text init.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object InitLogMessage : (() -> String) {
    override fun invoke() = "init"
}
