package app.calls2

import app.config.UserProfile2
import app.statetimer.log.StateEvent

/**
 * Carries the user whose ringing was reported.
 */
class PingUserPayload(val user: UserProfile2) : StateEvent
