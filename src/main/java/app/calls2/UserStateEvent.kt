/*
 * State event that carries an optional user along with outgoing and emergency flags.
 */
package app.calls2

import app.config.UserProfile2
import app.statetimer.log.StateEvent

internal class UserStateEvent(val user: UserProfile2?, val outgoing: Boolean, val emergency: Boolean) : StateEvent
