/*
 * A state event that carries no data at all.
 */
package app.calls2

import app.statetimer.log.StateEvent

class EmptyUserPayload : StateEvent
