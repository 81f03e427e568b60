/*
 * Applies channel protocol messages, which arrive through the ClientRegistry sendMessage entry
 * point, to the ChannelManager. A ChannelState message either updates the matching Channel2 in
 * place or builds a new one from the message fields and its config key/value list. ChannelRemove
 * drops the channel, and PermissionQuery stores permission flags on it. Each change reaches
 * listeners through the manager's listener and notification calls, or through addChannel for new
 * channels.
 */
package app.channel

import app.config.Channel2
import app.connect.ClientRegistry
import app.connect.MessageType
import app.users2.UserManager
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import download.EventBus
import logging.Logger2

class ChannelMessageHandler(
    val channelManager: ChannelManager,
    val userManager: UserManager
) : ClientRegistry {
    /**
     * Dispatches on the declared type and casts msg to the matching proto class, so a mismatched
     * pairing throws ClassCastException for ChannelRemove and ChannelState; PermissionQuery
     * instead re-parses the bytes inside a try.
     */
    override fun sendMessage(type: MessageType, msg: MessageLite) {
        when (type) {
            MessageType.ChannelRemove -> {
                msg as NorvivexProto.ChannelRemove
                // Unknown channel ids are ignored; otherwise the channel is removed from the
                // manager before the listener and change notification receive the removed object.
                channelManager.getChannelById(msg.channelId)?.let {
                    EventBus.logEvent { "ChannelRemove name -> ${it.name}" }
                    channelManager.removeChannel(it.channelId)
                    channelManager.getListener().onChannelRemoved(it)
                    channelManager.notifyChannelChanged(it)
                }
            }
            MessageType.ACL -> {
                EventBus.logEvent { "handleMessage: ACL rule came" }
            }
            MessageType.ChannelState -> {
                msg as NorvivexProto.ChannelState
                // A "br" config key allows applying configs that carry no value
                var brConfigExist = false
                for (config in msg.configList) {
                    if (config.key == "br") brConfigExist = true
                }

                // Local extension for an existing channel: copies the name if present, merges
                // configs as attributes, recomputes the emergency state, then fires onChannelAdded
                // and notifyChannelChanged.
                fun Channel2.update() {
                    msg.apply {
                        if (hasName()) this@update.name = name ?: ""
                        // Reset for each message, so an update that lacks a non-empty emergency
                        // value clears highPriority at the end.
                        var emergency = false
                        // An entry is stored when it has a key and either has a value or a br
                        // entry exists; with br present, a keyed entry without a value is stored
                        // as config.value ?: "".
                        msg.configList.onEach { config ->
                            if (config.hasKey() && (config.hasValue() || brConfigExist)) {
                                this@update.putAttribute(config.key, config.value ?: "")
                                // The emergency value is parsed as an integer into dirty;
                                // no_ptt_queue sets selected only for the exact string 1.
                                if ("emergency" == config.key && config.value.toString().isNotEmpty()) {
                                    this@update.dirty = config.value.toInt()
                                    emergency = true
                                }
                                if ("no_ptt_queue" == config.key) {
                                    this@update.selected = "1" == config.value
                                }
                            }
                        }
                        Logger2.info("e", "ChannelState name (exists) -> ${this@update.name}")
                        this@update.highPriority = emergency
                        EventBus.logUpdate { "handleMessage updateChannel config= id=${this@update.channelId}" }

                        channelManager.getListener().onChannelAdded(this@update)
                        channelManager.notifyChannelChanged(this@update)
                    }
                }

                // update() yields Unit, which is non-null, so the elvis branch below runs only
                // when getChannelById finds no channel.
                fun update(ch: Channel2?) = ch?.run { update() } ?: false
                channelManager.getChannelById(msg.channelId)?.let { update(it) } ?: run {
                    Channel2().apply {
                        channelId = msg.channelId
                        name = msg.name ?: ""
                        // The presence of parent and position sets hidden and archived, while
                        // their values go into unreadCount and sortOrder.
                        hidden = msg.hasParent()
                        archived = msg.hasPosition()
                        unreadCount = msg.parent
                        sortOrder = msg.position
                        Logger2.info("e", "ChannelState name (new) -> $name")
                        msg.configList.onEach { config ->
                            if (config.hasKey()) {
                                EventBus.logEvent { "handleMessage config key=${config.key} value=${config.value}" }
                                if (config.hasValue() || brConfigExist) {
                                    this.putAttribute(config.key, config.value ?: "")

                                    // Unlike the update path, a new emergency channel also gets
                                    // active set to true, and highPriority is never cleared here.
                                    if ("emergency" == config.key && config.value.toString()
                                            .isNotEmpty()
                                    ) {
                                        highPriority = true
                                        active = true
                                        dirty = config.value.toInt()
                                        Logger2.info("e", "ChannelState channel=${this.name} EmergencyActive=true")
                                    }
                                    if ("no_ptt_queue" == config.key) {
                                        selected = "1" == config.value
                                    }
                                    // ctmc holds comma-separated ids and unparsable parts are
                                    // skipped, so "3,x,7" gives excludedIds [3, 7].
                                    if ("ctmc" == config.key && !config.value.isNullOrEmpty()) {
                                        val listCriticalMemberIds: MutableList<Int> = mutableListOf()
                                        for (user in config.value.split(",")) {
                                            try {
                                                listCriticalMemberIds.add(user.toInt())
                                            } catch (e: NumberFormatException) {
                                                // ignore
                                            }
                                        }

                                        Logger2.debug(
                                            "e",
                                            "addCrisisMemberIdsToChannel: $listCriticalMemberIds"
                                        )
                                        excludedIds = listCriticalMemberIds
                                    }
                                }
                            }
                        }
                        EventBus.logUpdate { "handleMessage addChannel config= id=${this.channelId}" }

                        // New channels reach listeners only via addChannel, not through the
                        // onChannelAdded and notifyChannelChanged calls used for existing ones.
                        channelManager.addChannel(this)
                    }
                }
            }
            MessageType.PermissionQuery -> {

                EventBus.logEvent { "handleMessage: PermissionQuery" }
                try {
                    // Re-parses the serialized message as PermissionQuery rather than casting, so
                    // any parse failure lands in the catch below and is only logged.
                    val permissionQuery =
                        NorvivexProto.PermissionQuery.parseFrom(msg.toByteArray())
                    val channelId = permissionQuery.channelId
                    val permissions = permissionQuery.permissions

                    channelManager.getChannelById(channelId)?.let {
                        // muted is read before it is set, so the logged flag is false on a
                        // channel's first query and true afterwards.
                        val isPermissionUpdate = it.muted
                        it.flags = permissions
                        it.muted = true

                        Logger2.debug(
                            "e",
                            "handleMessage: PermissionQuery channel=${it.name} isPermissionUpdate=$isPermissionUpdate" +
                                    " permissions=$permissions canEnter()=${it.isBlockedFor(userManager.getCurrentUser())}"
                        )
                        channelManager.updateChannelStatus(channelId)
                    } ?: Logger2.error("e", "handleMessage: channel not found: channelId=$channelId")

                } catch (ex: java.lang.Exception) {
                    Logger2.error("e", "handleMessage exception: $ex")
                    ex.printStackTrace()
                }
            }
            else -> { }
        }
    }

    /**
     * Builds a new HashSet on each access; Version is listed but falls into the empty else branch.
     */
    override val clients: Set<MessageType> get() {
        return setOf(
            MessageType.Version,
            MessageType.ChannelState,
            MessageType.ChannelRemove,
            MessageType.ACL,
            MessageType.PermissionQuery,
        ).toHashSet()
    }
}
