/*
 * Builds, only when invoked, a log line with the profile update failure text.
 */
package userprofile

class ProfileUpdateFailedLogMessage(private val message: String) : () -> Any {
    override fun invoke(): Any {
        return "onProfileUpdateFailed: $message"
    }
}
