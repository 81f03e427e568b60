/*
 * Immutable record pairing a user and channel with an optional DynamicCall and a session-changed
 * flag.
 */
package app.call.model

import app.config.Channel2
import app.config.UserProfile2
import com.norvivex.flex.service.model.DynamicCall

data class CallUserState(
    val user: UserProfile2,
    val channel: Channel2,
    val dynamicChannel: DynamicCall?,
    val isSessionChanged: Boolean
)
