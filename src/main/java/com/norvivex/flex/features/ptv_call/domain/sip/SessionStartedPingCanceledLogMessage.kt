/*
 * Lazy log text for a started-session ping canceled by timeout, listing user IDs.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.config.UserProfile2

internal fun sessionStartedPingCanceledLogMessage(
    users: List<UserProfile2>,
): () -> String = {
    "SS EventPing canceled by timeout users=${users.map { it.userId }}"
}
