/*
 * State event carrying a list of user profiles.
 */
package app.calls2

import app.config.UserProfile2
import app.statetimer.log.StateEvent

internal class UserListEvent(val users: List<UserProfile2>) : StateEvent
