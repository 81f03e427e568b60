/*
 * A state event carrying one boolean, the same shape as AllowedPayload.
 */
package app.calls2

import app.statetimer.log.StateEvent

class CallPayload(val allowed: Boolean) : StateEvent
