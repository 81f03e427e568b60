/*
 * No-argument function that yields the fixed text "init onOutgoingCallNoAnswer".
 */
package app.call.events

object OutgoingCallNoAnswerInit : Function0<Any> {
    override fun invoke(): Any = "init onOutgoingCallNoAnswer"
}
