/*
 * Joins a channel by id through the channel manager and holds the join back when the current
 * channel is an emergency for the current user and that user's isNaemstop flag is set. Inside
 * withFeature it posts a log entry, then either joins directly or first switches prevent-stop off
 * on the emergency interactor. The handler given to subscribeOnError joins directly, with no
 * emergency check.
 */
package app.emergency9

import app.channel.ChannelManager
import app.config.ChannelEntity
import app.config.ChannelEntityMapper
import app.config.ConfigHelper
import app.config.UserEntityMapper
import app.directory.CurrentChannelProvider
import app.feature3.FeatureWrapper
import app.users2.UserManager
import download.EventBus
import emergency2.EmergencyManager

class ChannelJoinerImpl(
    val channelRepository: CurrentChannelProvider,
    val channelManager: ChannelManager,
    val userManager: UserManager,
    val channelMapper: ChannelEntityMapper,
    val userMapper: UserEntityMapper
) : ChannelJoiner {
    val userObservable: FeatureWrapper<EmergencyManager> =
            FeatureWrapper(EmergencyManager::class.java)

    override fun joinChannel(channelId: Int) {
        userObservable.withFeature { emergencyManager ->
            EventBus.post(JoinChannelLog(this))

            // In an emergency channel the join only happens when stopping the emergency is allowed.
            if (channel.isEmergencyFor(userMapper.toUserEntity(userManager.getCurrentUser()))) {
                // When isNaemstop is true the join is skipped here with no toast, error or
                // fallback.
                if (!with(ConfigHelper) { userManager.getCurrentUser().isNaemstop() }) {
                    emergencyManager.emergencyInteractor.setPreventStop(false)
                    channelManager.joinChannel(channelId)
                }
            } else {
                channelManager.joinChannel(channelId)
            }
        }

        userObservable.subscribeOnError {
            channelManager.joinChannel(channelId)
        }
    }

    /**
     * Mapped afresh on each read, so it follows the channel manager's current channel.
     */
    override val channel: ChannelEntity
        get() = channelMapper.toEntity(channelManager.currentChannel)
}
