/*
 * Marker state event that is constructed with a user profile.
 */
package app.calls2

import app.config.UserProfile2
import app.statetimer.log.StateEvent

internal class NoopEventC(user: UserProfile2) : StateEvent
