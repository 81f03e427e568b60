package emergency2

import app.config.Channel2

/**
 * Hands a channel taken off the channel list to the feature's emergency controller, which
 * updates the emergency call users of that channel.
 */
class RemoveChannelAction(private val channel: Channel2) : (EmergencyManager) -> Unit {

    override fun invoke(em: EmergencyManager) {
        em.emergencyInteractor.handleEmergencyChannel(channel)
    }
}
