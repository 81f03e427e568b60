/*
 * State event carrying the user that InitIcHandler builds an incoming call state for.
 */
package app.calls2

import app.config.UserProfile2
import app.statetimer.log.StateEvent

internal class InitIcEvent(val user: UserProfile2) : StateEvent
