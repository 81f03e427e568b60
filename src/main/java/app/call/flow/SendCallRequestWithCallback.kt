/*
 * A StateEvent that carries an optional user and a success callback handed to OutgoingCallState.
 */
package app.call.flow

import app.config.UserProfile2
import app.statetimer.log.StateEvent

internal class SendCallRequestWithCallback(val user: UserProfile2?, val onCallSendSuccess: () -> Unit) : StateEvent
