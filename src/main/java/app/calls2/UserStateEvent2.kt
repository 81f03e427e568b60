/*
 * State event whose user may be null; AcceptCallerHandler treats a null user as the caller.
 */
package app.calls2

import app.config.UserProfile2
import app.statetimer.log.StateEvent

internal class UserStateEvent2(val user: UserProfile2?) : StateEvent
