package com.norvivex.flex.features.ptv_call.domain.sip

import model.UserProfile

/**
 * Message for a ping timeout that cancels the call.
 */
internal fun sessionStartedPingCanceledLogMessage(
    users: List<UserProfile>,
): () -> String = {
    "SS EventPing canceled by timeout users=${users.map { it.userId }}"
}
