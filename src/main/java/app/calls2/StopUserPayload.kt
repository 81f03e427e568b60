/*
 * A state event that carries one user profile and nothing else.
 */
package app.calls2

import app.config.UserProfile2
import app.statetimer.log.StateEvent

class StopUserPayload(val user: UserProfile2) : StateEvent
