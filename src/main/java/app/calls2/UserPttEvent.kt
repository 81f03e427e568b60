/*
 * State event carrying a single user profile.
 */
package app.calls2

import app.config.UserProfile2
import app.statetimer.log.StateEvent

internal class UserPttEvent(val user: UserProfile2) : StateEvent
