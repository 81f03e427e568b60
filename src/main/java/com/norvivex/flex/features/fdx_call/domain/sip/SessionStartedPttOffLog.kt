/*
 * Builds the PTT-off log line listing the remaining users' ids.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import app.config.UserProfile2

internal class SessionStartedPttOffLog(
    private val otherUsers: List<UserProfile2>
) : () -> String {
    override fun invoke() = "SS SendPttOff users=${otherUsers.map(UserProfile2::userId)}"
}
