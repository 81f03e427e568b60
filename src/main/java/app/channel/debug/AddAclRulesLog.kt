/*
 * Builds the ACL log text only when invoked, reading the current user's id at that moment rather
 * than at construction.
 */
package app.channel.debug

class AddAclRulesLog(
    val channelId: Int,
    val controller: VideoStreamsController,
    val others: List<Int>
) : () -> Any {
    override fun invoke(): Any {
        return "addAclRulesToChannel: channelId: $channelId curUserId: ${controller.users.getCurrentUser().userId} others: $others"
    }
}
