/*
 * A state event that carries a single allowed flag.
 */
package app.calls2

import app.statetimer.log.StateEvent

class AllowedPayload(val allowed: Boolean) : StateEvent
