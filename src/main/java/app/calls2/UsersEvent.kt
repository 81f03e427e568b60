package app.calls2

import app.config.UserProfile2
import app.statetimer.log.StateEvent

/**
 * Holds the list reference as given; receivers copy it before mutating.
 */
internal class UsersEvent(val users: List<UserProfile2>) : StateEvent
