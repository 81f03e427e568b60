package com.norvivex.flex.features.ptv_call.domain.sip

import model.UserProfile

/**
 * Logs only user ids; the string is built when the lambda runs.
 */
internal fun sessionStartedSetLogMessage(
    users: List<UserProfile>,
    isOutgoing: Boolean,
): () -> String = {
    "SS onSet users=${users.map { it.userId }} outgoing=$isOutgoing"
}
