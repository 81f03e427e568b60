package com.norvivex.flex.features.fdx_call.domain.sip

import users.UserProfile

/**
 * Logs users who were called but never became active before the stop.
 */
internal class SessionStartedStopNotActiveLabel(
    private val notActiveUsers: Set<UserProfile>
) : () -> String {

    override fun invoke() = "SS EventStop notActiveUsers=${notActiveUsers.map { it.userId }}"
}
