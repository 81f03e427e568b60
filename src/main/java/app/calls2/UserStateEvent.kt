package app.calls2

import app.config.UserInfo
import app.statetimer.log.StateEvent

/**
 * The user may be null. The two flags are independent of each other.
 */
internal class UserStateEvent(val user: UserInfo?, val outgoing: Boolean, val emergency: Boolean) : StateEvent
