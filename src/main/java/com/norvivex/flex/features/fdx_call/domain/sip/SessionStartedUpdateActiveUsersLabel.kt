/*
 * Builds the log text listing the user ids carried by an active-users update event.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedUpdateActiveUsersLabel(
    private val event: FdxCallStateMachine.EventUpdateActiveUsers
) : () -> String {

    override fun invoke() = "SS EventUpdateActiveUsers users=${event.users.map { it.userId }}"
}
