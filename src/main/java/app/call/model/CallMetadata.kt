package app.call.model

import app.config.UserProfile

/**
 * firstReceiver may be null regardless of what users holds.
 */
data class CallMetadata(
    val users: List<UserProfile>,
    val direct: Boolean,
    val firstReceiver: UserProfile?
)
