/*
 * Maps the channel manager's current-channel updates into ChannelEntity values. Each read of
 * currentChannel builds a new mapped Observable over the same update source, and nothing is cached
 * between reads.
 */
package app.directory

import app.channel.ChannelManager
import app.config.ChannelEntity
import app.config.ChannelEntityMapper
import unnamed.SwitchDispatcher
import io.reactivex.Observable

class CurrentChannelProviderImpl(
    val channelManager: ChannelManager,
    val channelEntityMapper: ChannelEntityMapper
) : CurrentChannelProvider {
    override val currentChannel: Observable<ChannelEntity>
        get() = channelManager.currentChannelUpdates
            .map(SwitchDispatcher(channelEntityMapper, 12)) as Observable<ChannelEntity>
}
