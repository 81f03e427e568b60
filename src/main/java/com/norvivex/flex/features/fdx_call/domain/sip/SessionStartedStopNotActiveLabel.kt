/*
 * Builds the log text listing the ids of the users who never became active before the stop.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import app.config.UserProfile2

internal class SessionStartedStopNotActiveLabel(
    private val notActiveUsers: Set<UserProfile2>
) : () -> String {

    override fun invoke() = "SS EventStop notActiveUsers=${notActiveUsers.map { it.userId }}"
}
