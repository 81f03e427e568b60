/*
 * Builds a log line that shows the integer answer held by the given timeout event.
 */
package app.call.flow

internal class OcCallAnswerTimeoutLog(val timeoutAnswer: CallAnswerTimeout) : () -> String {
    override fun invoke(): String {
        return "OC ReceiveCallAnswer timeout answer=${timeoutAnswer.answer}"
    }
}
