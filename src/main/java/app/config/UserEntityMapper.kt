/*
 * Turns a user profile into a UserEntity for emergency handling, reading each setting through
 * ConfigHelper extensions. Two fields depend on the current channel, so they are filled in after
 * the entity is built: the covert emergency state from the channel entity, and the live PTT
 * timeout, which is zeroed for bridged channels.
 */
package app.config

import app.channel.ChannelManager
import app.config.ConfigHelper.getEmAutoPttTimeout
import app.config.ConfigHelper.getEmergencyWarningTime
import app.config.ConfigHelper.getHwPatSeconds
import app.config.ConfigHelper.isEmergencyCovert
import app.config.ConfigHelper.isFullscreenNotification
import app.config.ConfigHelper.isMuteEmergency
import app.config.ConfigHelper.isNaemstop
import app.config.ConfigHelper.isReceiveEmergencyAllowed

class UserEntityMapper(
    private val channelMapper: ChannelEntityMapper,
    private val channelManager: ChannelManager
) {
    fun toUserEntity(user: UserProfile2): UserEntity {
        val covertEmergency = user.isEmergencyCovert()
        val emergencyCountdownSec = user.getEmergencyWarningTime()
        val fullscreenEmergencyNotification = user.isFullscreenNotification()
        // Parses with Integer.decode, so "30" gives 30 and "0x1E" also gives 30; unparsable text
        // becomes 0, and 0 or any negative value becomes -1.
        val pttTimeoutSec = (try {
            Integer.decode(user.getEmAutoPttTimeout("30")).toLong()
        } catch (e: NumberFormatException) {
            0L
        }).let {
            if (it <= 0) -1L else it
        }
        val releaseEmergency = user.releaseEmergency
        val receiveEmergencyCalls = user.isReceiveEmergencyAllowed()
        val preventEmergencyCancellation = user.isNaemstop()
        val sosKeyDelayTimeSec = user.getHwPatSeconds()
        val videoEmergency = user.active

        // Built with a false covert state and a -1 timeout as placeholders because the covert
        // check needs the entity itself; both are overwritten below.
        val userEntity = UserEntity(
            id = user.userId,
            current = user.guest,
            config = UserEntity.Config(
                covertEmergency = covertEmergency,
                emergencyCountdownSec = emergencyCountdownSec,
                fullscreenEmergencyNotification = fullscreenEmergencyNotification,
                pttTimeoutSec = pttTimeoutSec,
                preventEmergencyCancellation = preventEmergencyCancellation,
                releaseEmergency = releaseEmergency,
                receiveEmergencyCalls = receiveEmergencyCalls,
                sosKeyDelayTimeSec = sosKeyDelayTimeSec,
                alarmSoundEnabled = !user.isMuteEmergency(),
                videoEmergency = videoEmergency
            ),
            covertEmergencyActive = false,
            emergencyActive = user.pending,
            pttTimeoutSec = -1
        )

        // covert emergency state depends on the current channel
        userEntity.covertEmergencyActive =
            channelMapper.toEntity(channelManager.getCurrentChannel()).isEmergencyFor(
                userEntity)

        // ptt timeout is used only for a non bridge channel
        userEntity.pttTimeoutSec =
            if (!channelManager.getCurrentChannel().hasBridge()) pttTimeoutSec else 0
        // The config keeps the parsed timeout even when the live value was set to 0 for a bridged
        // channel.
        return userEntity
    }
}
