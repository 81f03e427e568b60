package app.call.model

import app.config.Channel
import app.config.UserProfile
import com.norvivex.flex.service.model.DynamicCall

/**
 * Pairs a user with its channel; dynamicChannel may be null.
 */
data class CallUserState(
    val user: UserProfile,
    val channel: Channel,
    val dynamicChannel: DynamicCall?,
    val isSessionChanged: Boolean
)
