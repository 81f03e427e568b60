package app.controller

import app.config.UserProfile2

/**
 * Floor state of the PTT channel as seen by PlaybackListener: whether the floor is blocked or
 * requested, the grant state with the granted user, and who is talking.
 */
interface PlaybackState {
    val blocked: Boolean
    val requested: Boolean
    val granted: Int
    val grantedUser: UserProfile2?
    val grantedInfo: String?
    val userTalking: UserProfile2?
    val userTalkState: Int

    /** The users the PTT layer resolves talkers from, for looking up a user by id. */
    val users: List<UserProfile2>
}
