/*
 * Lazy log text for entering a started session, listing user IDs and the call direction.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.config.UserProfile2

internal fun sessionStartedSetLogMessage(
    users: List<UserProfile2>,
    isOutgoing: Boolean,
): () -> String = {
    "SS onSet users=${users.map { it.userId }} outgoing=$isOutgoing"
}
