/*
 * Groups a call's user list, a direct flag and an optional first receiver.
 */
package app.call.model

import app.config.UserProfile2

data class CallMetadata(
    val users: List<UserProfile2>,
    val direct: Boolean,
    val firstReceiver: UserProfile2?
)
