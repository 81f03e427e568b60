/*
 * Builds the IR channel-prepared log line; a missing user prints as null.
 */
package app.calls2

internal class ChannelPreparedIrLogMessage(
    private val owner: UserPttEvent,
) : () -> String {
    override fun invoke(): String = "IR EventChannelPrepared user=${owner.user?.userId}"
}
