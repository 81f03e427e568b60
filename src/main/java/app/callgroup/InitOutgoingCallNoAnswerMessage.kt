/*
 * Fixed log text written when an outgoing call gets no answer.
 */
package app.callgroup

object InitOutgoingCallNoAnswerMessage : () -> String {
    override fun invoke(): String = "init onOutgoingCallNoAnswer"
}
