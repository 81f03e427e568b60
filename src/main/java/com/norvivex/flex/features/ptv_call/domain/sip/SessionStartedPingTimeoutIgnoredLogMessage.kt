/*
 * Lazy log text for an ignored ping timeout; the user IDs and the prevent-auto-close flag are read
 * when the text is built.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.config.UserProfile2

internal fun sessionStartedPingTimeoutIgnoredLogMessage(
    users: List<UserProfile2>,
    impl: PtvCallStateMachineImpl,
): () -> String = {
    "SS EventPing timeout users=${users.map { it.userId }} ignored isCurrentUserPreventAutoCloseCalls=${impl.callUserRepository.isPreventAutoCloseCalls()}"
}
