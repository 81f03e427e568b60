/*
 * Tracks a broadcast call channel created by the current user and subscribes the call's listed
 * users to it, driven by the ChannelState, UserState and UserRemove messages passed to
 * sendMessage. A matching ChannelState records the call in currentBroadcastCall, sends a UserState
 * placing the current user in the channel, sends an ACL, and subscribes online listeners through
 * addListener, which records each userId to sessionId in listenerSessions. joinSubscription acts
 * as a phase flag. While it is null, ChannelState messages are handled, and a UserState for the
 * current user in the call channel marks the join. Once it holds a disposed Disposable,
 * ChannelState is ignored, and a UserState moving the current user elsewhere ends the call through
 * stopBroadcast, which resets the map, the call and the flag.
 */
package app.broadcast

import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import com.google.gson.Gson
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto.ACL
import com.norvivex.flex.NorvivexProto.ChannelState
import com.norvivex.flex.NorvivexProto.UserRemove
import com.norvivex.flex.NorvivexProto.UserState
import com.norvivex.flex.service.model.DynamicCall

import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.connect.MessageType

import app.rx.DefaultSchedulerProvider
import app.rx.SchedulerProvider

import app.users2.UserManager
import app.channel.ChannelManager
import app.connection3.ConnectionManager
import app.missedcalls.ObservableConcurrentMap

import logging.debugLog

import java.util.concurrent.ConcurrentHashMap

class BroadcastListenerManager(
    internal val userRegistry: UserManager,
    private val sessionControl: ChannelManager,
    private val messageSender: ConnectionManager,
    private val gson: Gson
) : ClientRegistry {

    /**
     * Null before the join and after stopBroadcast; it is set to an already disposed Disposable
     * once the join is seen, so `isDisposed == true` reads as "joined".
     */
    private var joinSubscription: Disposable? = null
    private val stateHolder: SchedulerProvider = DefaultSchedulerProvider()
    private val joinedSubject = PublishSubject.create<Boolean>()
    /**
     * The call channel's id paired with the listener user ids from its config, or NO_BROADCAST
     * when no call is active.
     */
    internal var currentBroadcastCall: Pair<Int, List<Int>> = NO_BROADCAST

    /**
     * Maps each listener's userId to the sessionId it had when subscribed; addListener checks the
     * keys, and UserRemove searches the values.
     */
    private val listenerSessions: ObservableConcurrentMap<Int, Int> = ObservableConcurrentMap(ConcurrentHashMap())

    override fun sendMessage(type: MessageType, msg: MessageLite) {
        // Uses the current user's accountType as the session field, as the code stands.
        fun sendUserState(channelId: Int) {
            val currentUser = userRegistry.getCurrentUser()
            val builder = UserState.newBuilder()
                    .setSession(currentUser.accountType)
                    .setUserId(currentUser.userId)
                    .setChannelId(channelId)

            messageSender.send(MessageType.UserState, builder)
        }

        @Suppress("NON_EXHAUSTIVE_WHEN")
        when (type) {
            MessageType.ChannelState -> {
                val channel = msg as? ChannelState
                // Skipped once joined; only temporary, named channels with at least one config
                // entry go on.
                channel?.takeUnless { joinSubscription?.isDisposed == true }
                        ?.takeIf { it.hasTemporary() && it.hasName() && it.configList.isNotEmpty() }
                        ?.apply {
                            val callKey = configList.firstOrNull { itemConfig ->
                                itemConfig.hasKey() && itemConfig.key == "dynamic_call_config" && itemConfig.hasValue()
                            }?.value

                            // This plain return leaves sendMessage entirely, not just the apply
                            // block, when no "dynamic_call_config" entry with a value exists.
                            val callString = if (callKey != null) callKey else return

                            // Gson parses the config value as JSON into DynamicCall; a null result
                            // ends only this block.
                            val call = gson.fromJson(callString, DynamicCall::class.java)
                                    ?: return@apply

                            // The name test ignores case, so "Broadcast Call #3" matches; calls
                            // created by other users are ignored.
                            if (name.startsWith("broadcast call #", true)
                                    && call.creatorId == userRegistry.getCurrentUser().userId) {
                                val channelId = this.channelId
                                val listenerIds = call.userIdsToAdd

                                // The UserState branch matches incoming messages against this
                                // pair, so it is set before the join request is sent.
                                currentBroadcastCall = channelId to listenerIds
                                debugLog { "joinSelfChannel: channelId: $channelId" }
                                sendUserState(channelId)

                                // Group "all" is denied 4 while the current user alone is granted
                                // 4, and "all" is granted 16; inherited ACLs are switched off for
                                // this channel.
                                val txAcl = ACL.newBuilder()
                                        .setChannelId(channelId)
                                        .setInheritAcls(false)
                                        .addAcls(ACL.ChanACL.newBuilder()
                                                .setGroup("all")
                                                .setDeny(4))
                                        .addAcls(ACL.ChanACL.newBuilder()
                                                .setUserId(userRegistry.getCurrentUser().userId)
                                                .setGrant(4))
                                        .addAcls(ACL.ChanACL.newBuilder()
                                                .setGroup("all")
                                                .setGrant(16))
                                debugLog { "addAclRules: channelId: $channelId" }
                                messageSender.send(MessageType.ACL, txAcl)

                                debugLog { "subscribeListeners: channelId: $channelId, userIdsToAdd: $listenerIds" }
                                // Unknown ids, offline users and users whose accountType is null
                                // (mapped to -1) are skipped here; they can still be subscribed
                                // later by the last UserState block.
                                listenerIds.forEach { userId ->
                                    userRegistry.getUserById(userId)?.let {
                                        val isOnline = it.online
                                        val sessionId = it.accountType ?: -1
                                        if (isOnline && sessionId != -1) {
                                            addListener(channelId, userId, sessionId)
                                        }
                                    }
                                }
                            }
                        }
            }
            MessageType.UserState -> {
                val channel = msg as? UserState
                // Join detection needs no prior join, an active call, and the current user
                // reported in the call channel; e.g. with currentBroadcastCall = 42 to [7, 9], a
                // UserState with the current userId and channelId 42 sets the flag.
                channel?.takeUnless { joinSubscription?.isDisposed == true }
                        ?.takeUnless { currentBroadcastCall == NO_BROADCAST }
                        ?.takeIf { it.userId == userRegistry.getCurrentUser().userId }
                        ?.takeIf { it.channelId == currentBroadcastCall.first }
                        ?.apply {
                            debugLog { "onJoinedSelfChannel" }
                            joinSubscription?.dispose()
                            // An already disposed Disposable makes the `isDisposed == true` checks
                            // pass, which switches ChannelState handling off and leave detection
                            // on.
                            joinSubscription = Disposables.disposed()
                            joinedSubject.onNext(true)
                        }

                // Runs after the join block, so the same UserState that marked the join is checked
                // here too; because it names the call channel, it does not stop the call.
                channel?.takeIf { joinSubscription?.isDisposed == true }
                        ?.apply {
                            if (currentBroadcastCall != NO_BROADCAST) {
                                val (channelId, _) = currentBroadcastCall

                                // hasChannelId skips updates that omit the channel, which would
                                // otherwise read the field's default value and look like a move.
                                if (userId == userRegistry.getCurrentUser().userId && hasChannelId() && channelId != this.channelId) {
                                    debugLog { "onLeftSelfChannel" }
                                    stopBroadcast()
                                }
                            }
                        }

                // Runs on every UserState while a call is active, joined or not; a listed user is
                // subscribed with this message's session, and addListener drops repeats.
                channel?.apply {
                    if (currentBroadcastCall != NO_BROADCAST) {
                        val (_, listenerIds) = currentBroadcastCall

                        if (listenerIds.contains(userId)) {
                            addListener(currentBroadcastCall.first, this.userId, this.session)
                        }
                    }
                }
            }
            MessageType.UserRemove -> {
                val removedUser = msg as? UserRemove
                removedUser?.takeUnless { currentBroadcastCall == NO_BROADCAST }
                        ?.apply {
                            // The map holds userId to sessionId, so the removed session is found among its values.
                            val listenerUserId = listenerSessions.entries.firstOrNull { it.value == session }?.key
                            debugLog { "removeListener: sessionId: $session, userId: $listenerUserId" }
                            // Dropping the entry lets a later UserState for the same user
                            // subscribe them again.
                            listenerUserId?.let(listenerSessions::remove)
                        }
            }
            else -> {}
        }
    }

    /**
     * Sends one UserState adding the channel to the user's listening channels and records the
     * session; a userId already present is skipped, so repeated messages send nothing.
     */
    fun addListener(channelId: Int, userId: Int, sessionId: Int) {
        val isSubscribed = listenerSessions.containsKey(userId)
        debugLog { "addListener: channelId: $channelId, userId: $userId, isSubscribed: $isSubscribed, sessionId: $sessionId" }
        if (!isSubscribed) {
            // add the broadcast channel to the user's listening channels
            val builder = UserState.newBuilder()
                    .setUserId(userId)
                    .addListeningChannels(channelId.toLong())

            messageSender.send(MessageType.UserState, builder)
            listenerSessions.put(userId, sessionId)
        }
    }

    /**
     * Does nothing without an active call; otherwise it emits false, may join a fallback channel,
     * then resets state so the next matching ChannelState can start a new call.
     */
    fun stopBroadcast() {
        if (currentBroadcastCall != NO_BROADCAST) {
            debugLog { "stopBroadcast: currentBroadcastCall(channelId to listenerIds) = $currentBroadcastCall" }
            joinedSubject.onNext(false)

            // The `!!` throws if AppComponentHolder has no instance.
            val currentUser = AppComponentHolder.instance!!.getComponent(UserManager::class.java)?.getCurrentUser()
            // The previous channel is used only if it passes the isBlockedFor/isVisibleTo test
            // that is also applied to getAvailableChannel(true); if neither passes, no channel is
            // joined.
            var channelToJoin = userRegistry.getCurrentUser().previousChannel?.takeIf { it.isBlockedFor(currentUser) && !it.isVisibleTo(currentUser) }

            if (channelToJoin == null) {
                channelToJoin = sessionControl.getAvailableChannel(true)?.takeIf { it.isBlockedFor(currentUser) && !it.isVisibleTo(currentUser) }
            }

            channelToJoin?.let {
                sessionControl.joinChannel(it.channelId)
            }

            listenerSessions.clear()
            currentBroadcastCall = NO_BROADCAST
            joinSubscription = null
        }
    }

    /**
     * A new set is built on each read; LinkedHashSet keeps the three types in this order.
     */
    override val clients: Set<MessageType>
        get() = LinkedHashSet<MessageType>().apply {
            add(MessageType.ChannelState)
            add(MessageType.UserState)
            add(MessageType.UserRemove)
        }

    companion object {

        /**
         * Checked with Pair equality, so any pair of -1 and an empty list counts as no call.
         */
        val NO_BROADCAST: Pair<Int, List<Int>> = -1 to emptyList()
    }
}
