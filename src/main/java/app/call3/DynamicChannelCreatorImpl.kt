/*
 * Asks the server to create a temporary channel for a dynamic call. It takes an available channel
 * id from the channel manager and serialises a DynamicCall to JSON. It then sends that JSON inside
 * a ChannelState config entry, and DynamicChannelStreamsImpl reads the same entry back when
 * channel states arrive. When no channel id is available, only a warning is logged and nothing is
 * sent.
 */
package app.call3

import app.connect.AppComponentHolder
import app.connect.MessageType
import app.channel.ChannelManager
import app.connection3.ConnectionManager
import app.connection3.ConnectionManagerImpl
import app.mapping.DataMapper
import com.google.gson.Gson
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.service.model.DynamicCall
import download.EventBus

class DynamicChannelCreatorImpl(val dataMapper: DataMapper) : DynamicChannelCreator {

    private val connectionManager: ConnectionManager =
        AppComponentHolder.getComponent(ConnectionManagerImpl::class.java)
    private val channelRepository: ChannelManager? =
        AppComponentHolder.getComponent(ChannelManager::class.java)

    override fun createDynamicChannel(
        name: String, parentChannelId: Int, usersInACL: List<Int>, isPublic: Boolean, direct: Boolean
    ) {
        // A missing manager and a manager returning no channel both leave channelId null, which
        // leads to the warning branch.
        val channelId = channelRepository?.getAvailableChannel(true)?.channelId
        if (channelId == null) {
            EventBus.logWarning(CreateChannelFailure)
        } else {
            EventBus.log(CreateChannelLog(channelId))

            // The arguments are positional: users, current millis as a string, name, the chosen
            // and parent channel ids among literal zeros, then direct and isPublic.
            val dynamicCall = DynamicCall(
                usersInACL,
                System.currentTimeMillis().toString(),
                name,
                0,
                channelId,
                parentChannelId,
                0,
                direct,
                isPublic
            )

            val gson = Gson()
            val jsonCall = gson.toJson(dynamicCall)

            val keyValueBuilder = NorvivexProto.KeyValue.newBuilder()
                .setKey("dynamic_call_config")
                .setValue(jsonCall)

            // Sets temporary, name and config because the reading side accepts a ChannelState only
            // when temporary is true, a name is present and the config list is not empty.
            val channelState = NorvivexProto.ChannelState.newBuilder().apply {
                temporary = true
                parent = dynamicCall.parentChannelId
                this.name = dynamicCall.channelName
                addConfig(keyValueBuilder)
                // noPtt is read from the DynamicCall built above; when it is true, a second config
                // entry with value "1" is added.
                if (dynamicCall.noPtt) {
                    addConfig(NorvivexProto.KeyValue.newBuilder().setKey("no_ptt_queue").setValue("1"))
                }
            }
            connectionManager.send(MessageType.ChannelState, channelState)
        }
    }


}
