/*
 * A StateEvent that holds the called user; CallRequestHandler turns it into an outgoing call.
 */
package app.call.flow

import app.config.UserProfile2
import app.statetimer.log.StateEvent

internal class CancelCallRequest(val calledUser: UserProfile2) : StateEvent
