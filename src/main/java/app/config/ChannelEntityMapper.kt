/*
 * Maps a channel to an entity: highPriority becomes isEmergency, dirty becomes emergencyUserId.
 */
package app.config

class ChannelEntityMapper {
    fun toEntity(channel: Channel2): ChannelEntity {
        return ChannelEntity(channel.name, channel.highPriority, channel.dirty)
    }
}
