package com.norvivex.flex.features.ptv_call.domain.sip

import model.UserProfile

/**
 * A null event.user is logged as the text null.
 */
internal fun sessionStartedStopUsersLogMessage(
    event: PtvCallStateMachine.EventStop,
    users: List<UserProfile>,
): () -> String = {
    "SS EventStop userId=${event.user?.userId} users=${users.map { it.userId }}"
}
