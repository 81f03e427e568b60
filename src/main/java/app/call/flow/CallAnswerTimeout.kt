/*
 * A StateEvent that carries an integer answer, which OcCallAnswerTimeoutLog prints.
 */
package app.call.flow

import app.statetimer.log.StateEvent

internal class CallAnswerTimeout(val answer: Int) : StateEvent
