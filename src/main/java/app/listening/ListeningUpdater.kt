/*
 * Translates listening-mode changes into local user and channel updates and into outgoing
 * UserState messages. Modes reported for users and channels are applied through the user and
 * channel managers. Outgoing requests are gathered into one protobuf builder per call and sent
 * through the connection manager. onError filters a full channel request against the current
 * channel state and passes only the remaining entries to onIdleChanged, which does the sending.
 * Each callback first logs its input through a lazily built message.
 */
package app.listening

import app.channel.ChannelManager
import app.connect.MessageType
import app.connection3.ConnectionManager
import app.config.Channel2
import app.config.UserProfile2
import app.users2.UserManager
import com.norvivex.flex.NorvivexProto
import download.EventBus
import listening2.ListeningListener
import listening2.ListeningMode

public class ListeningUpdater(val channelManager: ChannelManager, val userManager: UserManager, val connectionManager: ConnectionManager) : ListeningListener {
    /**
     * Applies per-user modes to stored profiles. verified becomes true only for MUTED, and false
     * for NONE and LISTENING. Ids for which getUserById returns null are skipped without any
     * notification.
     */
    override fun onListeningChanged(usersListening: List<Pair<Int, ListeningMode>>) {
        val s: () -> String = {""+"updateUsersListening: usersListening="+""+(usersListening)}
        EventBus.e(s)

        for(pair: Pair<Int, ListeningMode> in usersListening) {
            val first: Int = pair.first
            val second: ListeningMode = pair.second
            val user: UserProfile2? = this.userManager.getUserById(first)
            val muted: Boolean = second == ListeningMode.MUTED
            // Only notify when the stored flag actually changes
            if(user != null && user.verified != muted) {
                user.verified = muted
                this.userManager.notifyUserUpdated(first)
            }
        }

    }

    /**
     * Maps each channel's mode to a boolean listening flag: MUTED and NONE both give false. The
     * channel's status is refreshed right after each entry, so a channel listed twice is updated
     * twice and the last mode wins.
     */
    override fun onMutedChanged(channelsListening: List<Pair<Int, ListeningMode>>) {
        val s: () -> String = {""+"updateChannelsListening: channelsListening="+""+(channelsListening)}
        EventBus.e(s)

        for(pair: Pair<Int, ListeningMode> in channelsListening) {
            val key: Int = pair.first
            val value: ListeningMode = pair.second
            when (value) {
                ListeningMode.MUTED -> {
                    this.channelManager.setChannelListening(key, false)
                }
                ListeningMode.NONE -> {
                    this.channelManager.setChannelListening(key, false)
                }
                ListeningMode.LISTENING -> {
                    this.channelManager.setChannelListening(key, true)
                }
            }
            this.channelManager.updateChannelStatus(key)
        }

    }

    /**
     * Builds one UserState with mute changes for all given users and sends it once, even for an
     * empty list. MUTED adds the id as is, and any other mode adds -id - 1. So id 0 becomes -1 and
     * id 5 becomes -6, which keeps clear entries apart from set entries.
     */
    override fun onSpeakingChanged(usersListening: List<Pair<Int, ListeningMode>>) {
        val s: () -> String = {""+"setUsersListening: usersListening="+""+(usersListening)}
        EventBus.e(s)

        val userState: NorvivexProto.UserState.Builder = NorvivexProto.UserState.newBuilder()
        for(pair: Pair<Int, ListeningMode> in usersListening) {
            val first: Int = pair.first
            val second: ListeningMode = pair.second
            // A negative id (-id - 1) clears the mute for that user
            when (second) {
                ListeningMode.MUTED -> {
                    userState.addMuteUsers(first.toLong())
                }
                ListeningMode.NONE -> {
                    userState.addMuteUsers(-first - 1L)
                }
                ListeningMode.LISTENING -> {
                    userState.addMuteUsers(-first - 1L)
                }
            }
        }

        this.connectionManager.send(MessageType.UserState, userState)
    }

    /**
     * Each channel adds one entry to the listening list and one to the mute list. MUTED sets mute
     * and clears listening, LISTENING sets listening and clears mute, and NONE clears both. For
     * channel 3 in NONE, both lists get -4.
     */
    override fun onIdleChanged(channelsListening: List<Pair<Int, ListeningMode>>) {
        val s: () -> String = {""+"setChannelsListening: channelsListening="+""+(channelsListening)}
        EventBus.e(s)

        val userState: NorvivexProto.UserState.Builder = NorvivexProto.UserState.newBuilder()
        for(pair: Pair<Int, ListeningMode> in channelsListening) {
            val first: Int = pair.first
            val mode: ListeningMode = pair.second
            // A negative id (-id - 1) clears the flag for that channel
            when (mode) {
                ListeningMode.MUTED -> {
                    userState.addListeningChannels((-first - 1).toLong())
                    userState.addMuteChannels(first.toLong())
                }
                ListeningMode.NONE -> {
                    userState.addListeningChannels((-first - 1).toLong())
                    userState.addMuteChannels((-first - 1).toLong())
                }
                ListeningMode.LISTENING -> {
                    userState.addListeningChannels(first.toLong())
                    userState.addMuteChannels((-first - 1).toLong())
                }
            }
        }

        this.connectionManager.send(MessageType.UserState, userState)
    }

    /**
     * Reduces a requested set of channel modes to those that pass the checks below, then hands
     * them to onIdleChanged. Only channels from getVisibleChannels are examined, so requested ids
     * outside that set are dropped. Duplicate ids in the input collapse in toMap, which keeps the
     * last pair.
     */
    override fun onError(channelsListening: List<Pair<Int, ListeningMode>>) {
        val s: () -> String = {""+"setAllChannelsListening: channelsListening="+""+(channelsListening)}
        EventBus.e(s)

        val map: Map<Int, ListeningMode> = channelsListening.toMap()
        val listeningChannels: MutableList<Pair<Int, ListeningMode>> = ArrayList()
        for(channel: Channel2 in this.channelManager.getVisibleChannels()) {
            val channelId: Int = channel.channelId
            if(map.containsKey(channelId)) {
                val current: Channel2 = this.channelManager.getChannelById(channelId)
                val value: ListeningMode? = map[channelId]
                // Keep only channels whose requested mode differs from the current state
                if(value == ListeningMode.NONE && (current.isReady() || current.restored)) {
                    listeningChannels.add(Pair(channelId, ListeningMode.NONE))
                    continue
                }

                // Each check ends the iteration once it adds a channel, so a channel is added at
                // most once. Example: a channel that is ready and not restored is added for NONE
                // and MUTED but not for LISTENING.
                if(value == ListeningMode.LISTENING && (!current.isReady() || current.restored)) {
                    listeningChannels.add(Pair(channelId, ListeningMode.LISTENING))
                    continue
                }

                if(value == ListeningMode.MUTED && (current.isReady() || !current.restored)) {
                    listeningChannels.add(Pair(channelId, ListeningMode.MUTED))
                }
            }
        }

        // Called even when nothing passed the filter, which still sends an empty UserState.
        this.onIdleChanged(listeningChannels)
    }
}
