/*
 * Supplies, only when invoked, a log line naming the channel ID it was built with.
 */
package app.broadcast

internal class AddAclRulesMessage(private val channelId: Int) : () -> String {
    override fun invoke(): String = "addAclRulesToChannel: channelId: $channelId"
}
