/*
 * Builds the capture-channel log text from the user id list only when invoked.
 */
package app.channel.debug

class CreateCaptureChannelLog(val userIds: List<Int>) : () -> Any {
    override fun invoke(): Any {
        return "=> createCaptureChannel $userIds"
    }
}
