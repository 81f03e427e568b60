/*
 * State event carrying a user and a ptt flag for mic changes.
 */
package app.calls2

import app.config.UserProfile2
import app.statetimer.log.StateEvent

internal class MicEvent(val user: UserProfile2, val ptt: Boolean) : StateEvent
