/*
 * Marker state event with no data, told apart from others only by its type.
 */
package app.calls2

import app.statetimer.log.StateEvent

internal class IdleStateEvent : StateEvent
