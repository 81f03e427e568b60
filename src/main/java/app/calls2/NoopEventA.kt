/*
 * State event with no data; EmergencyCallHandler takes it to reset the call.
 */
package app.calls2

import app.statetimer.log.StateEvent

internal class NoopEventA : StateEvent
