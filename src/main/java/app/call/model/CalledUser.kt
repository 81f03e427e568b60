/*
 * Mutable user record with previous channel id; camera and mic flags default true.
 */
package app.call.model

import app.config.UserProfile2

data class CalledUser(
    var user: UserProfile2,
    var prevChannelId: Int,
    var useCam: Boolean = true,
    var useMic: Boolean = true
)
