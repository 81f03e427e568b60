/*
 * Fixed log text for a ringing session moving to started on channel-prepared.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object IncomingRingingChannelPreparedToStarted : () -> String {
  override fun invoke(): String = "IR EventChannelPrepared to SS"
}
