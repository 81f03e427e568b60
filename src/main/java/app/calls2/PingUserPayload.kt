package app.calls2

import app.config.UserProfile2
import app.statetimer.log.StateEvent

/**
 * User is nullable, so a ping event may carry no user.
 */
class PingUserPayload(val user: UserProfile2?) : StateEvent
