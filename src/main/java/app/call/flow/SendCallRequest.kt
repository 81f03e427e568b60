/*
 * A StateEvent that holds the called user; SendDirectRequestHandler uses it to start an outgoing
 * call.
 */
package app.call.flow

import app.config.UserProfile2
import app.statetimer.log.StateEvent

internal class SendCallRequest(val calledUser: UserProfile2) : StateEvent
