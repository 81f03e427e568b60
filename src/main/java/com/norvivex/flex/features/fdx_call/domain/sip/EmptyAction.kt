/*
 * A no-op action for any place that needs a () -> Unit callback.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object EmptyAction : () -> Unit {
	override fun invoke() = Unit
}
