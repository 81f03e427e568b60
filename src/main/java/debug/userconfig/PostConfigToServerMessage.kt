/*
 * Builds, on invocation, a log line naming the field and the value to post.
 */
package debug.userconfig

class PostConfigToServerMessage(
    private val fieldName: String,
    private val fieldValue: String
) : () -> Any {
    override fun invoke(): Any = "postConfigToServer: fieldName=$fieldName, fieldValue=$fieldValue"
}
