/*
 * Lazy log text with the stopping user's ID, printed as null when absent, and all user IDs.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.config.UserProfile2

internal fun sessionStartedStopUsersLogMessage(
    event: PtvCallStateMachine.EventStop,
    users: List<UserProfile2>,
): () -> String = {
    "SS EventStop userId=${event.user?.userId} users=${users.map { it.userId }}"
}
