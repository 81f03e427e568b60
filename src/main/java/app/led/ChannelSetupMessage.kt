/*
 * Lazily builds the setup message text naming the given channel.
 */
package app.led

internal class ChannelSetupMessage(val channel: String) : () -> String {

    override fun invoke() = "setup channel=$channel"
}
