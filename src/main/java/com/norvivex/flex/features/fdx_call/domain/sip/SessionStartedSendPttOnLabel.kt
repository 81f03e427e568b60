/*
 * Builds the log text listing the ids of the users that PTT on is sent to.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import app.config.UserProfile2

internal class SessionStartedSendPttOnLabel(
    private val otherUsers: MutableList<UserProfile2>
) : () -> String {

    override fun invoke() = "SS SendPttOn users=${otherUsers.map { it.userId }}"
}
