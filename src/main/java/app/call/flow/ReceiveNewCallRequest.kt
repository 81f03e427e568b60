/*
 * A StateEvent with an optional caller and a direct flag, both of which ReceiveNewCallHandler
 * passes into IncomingCallState.
 */
package app.call.flow

import app.config.UserProfile2
import app.statetimer.log.StateEvent

internal class ReceiveNewCallRequest(val user: UserProfile2?, val direct: Boolean) : StateEvent
