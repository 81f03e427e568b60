package com.norvivex.flex.features.fdx_call.domain.sip

import users.UserProfile

/**
 * Logs the user ids that sendPttOn is given.
 */
internal class SessionStartedSendPttOnLabel(
    private val otherUsers: MutableList<UserProfile>
) : () -> String {

    override fun invoke() = "SS SendPttOn users=${otherUsers.map { it.userId }}"
}
