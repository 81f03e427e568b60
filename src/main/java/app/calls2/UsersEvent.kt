package app.calls2

import app.config.UserInfo
import app.statetimer.log.StateEvent

/**
 * Holds the list reference as given; receivers copy it before mutating.
 */
internal class UsersEvent(val users: List<UserInfo>) : StateEvent
