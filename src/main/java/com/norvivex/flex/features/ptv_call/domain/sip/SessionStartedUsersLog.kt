package com.norvivex.flex.features.ptv_call.domain.sip

import app.config.UserProfile2

/**
 * Logged when a ping timeout hangs up the session.
 */
internal class SessionStartedUsersLog(
    private val users: List<UserProfile2>
) : () -> String {
    override fun invoke() = "SS EventPing canceled by timeout users=${users.map { it.userId }}"
}
