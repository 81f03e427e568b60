/*
 * Builds the join log text from the owner's state at call time: the current channel's user count,
 * whether it is an emergency for the current user, and isNaemstop.
 */
package app.emergency9

import app.config.ConfigHelper

class JoinChannelLog(val owner: ChannelJoinerImpl) : () -> Any {
    override fun invoke(): Any {
        return "joinChannel" +
                " emergencyUserCount=" + owner.channelManager.currentChannel.userCount +
                " covert=" + owner.channel.isEmergencyFor(owner.userMapper.toUserEntity(owner.userManager.getCurrentUser())) +
                " preventStopEmergency=" + with(ConfigHelper) { owner.userManager.getCurrentUser().isNaemstop() }
    }
}
