/*
 * Builds, on invocation, a log line naming the requested config field.
 */
package debug.userconfig

class RequestUserConfigMessage(
    private val fieldName: String
) : () -> Any {
    override fun invoke(): Any = "requestUserConfig: fieldName=$fieldName"
}
