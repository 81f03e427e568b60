/*
 * A StateEvent with no fields; as a plain class, its instances compare by identity.
 */
package app.call.flow

import app.statetimer.log.StateEvent

internal class CallAnswerMessage : StateEvent
