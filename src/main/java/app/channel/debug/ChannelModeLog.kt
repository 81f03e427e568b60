/*
 * Builds, on invocation, a debug line that describes a channel: the mode the controller resolves
 * for it, the channel itself, and flags for dynamic call, current-user membership and visibility.
 */
package app.channel.debug

import app.connect.AppComponentHolder
import app.config.Channel2
import app.config.UserProfile2
import kotlin.jvm.internal.Lambda
import unnamed.ValueMappers

public class ChannelModeLog : Lambda<String>, () -> String {
    private final val channel: Channel2
    private final val gateway: VideoStreamsController

    public constructor(gateway: VideoStreamsController, channel: Channel2) : super(0) {
        this.gateway = gateway
        this.channel = channel
    }

    public override fun invoke(): String {
        // Membership wraps the controller's users in UserLookupFn, so each id is resolved through
        // UserManager.getUserById, and the current user is read separately for the membership and
        // visibility checks.
        return ValueMappers.newStringBuilder("channelMode=").append(this.gateway.resolveMode(this.channel)).append(' ').append(this.channel).append(" isActiveCall=").append(this.channel.hasDynamicCall()).append(" isActiveCallMember=").append(this.channel.containsUser(AppComponentHolder.currentUser(), UserLookupFn(this.gateway.users) as (Int) -> UserProfile2?)).append(" isHidden=").append(this.channel.isVisibleTo(AppComponentHolder.currentUser())).toString()
    }
}
