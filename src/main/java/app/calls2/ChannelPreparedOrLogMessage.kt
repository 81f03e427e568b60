/*
 * Builds the OR channel-prepared log line; a missing user prints as null.
 */
package app.calls2

internal class ChannelPreparedOrLogMessage(
    private val owner: UserPttEvent,
) : () -> String {
    override fun invoke(): String = "OR EventChannelPrepared user=${owner.user?.userId}"
}
