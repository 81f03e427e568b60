/*
 * Carries out call-related user actions: channel moves, call and emergency-stop requests, option
 * lookups, and a set of emergency call user ids. Every channel move, whether to a given, previous
 * or fallback channel, ends in sendUserState. That method fills a UserState message from the
 * mapper and sends it on the connection. User lookups go to UserManager, and ids it returns null
 * for are skipped or ignored. The emergency id set is touched only inside synchronized methods.
 */
package app.call3

import app.channel.ChannelManager
import app.config.UserProfile2
import app.config.ConfigHelper.getGroupId
import app.connect.AppComponentHolder
import app.connect.MessageType
import app.connection3.ConnectionManager
import app.connection3.ConnectionManagerImpl
import app.notify2.NotificationSender
import app.users2.UserManager
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.service.model.DynamicCall
import io.reactivex.Observable
import logging.logDebug
import logging.logWarning
import mapper.UserDataMapper

class CallUserControllerImpl(
    private val userDataMapper:
    UserDataMapper
): CallUserController {

    /**
     * All four components are looked up when the instance is created. The !! operators throw
     * NullPointerException if the holder or any component is missing at that point.
     */
    private val connectionManager: ConnectionManager = AppComponentHolder.instance!!.getComponent(ConnectionManagerImpl::class.java)!!

    private val userManager: UserManager = AppComponentHolder.instance!!.getComponent(UserManager::class.java)!!

    private val channelManager: ChannelManager = AppComponentHolder.instance!!.getComponent(ChannelManager::class.java)!!

    private val notificationManager: NotificationSender = AppComponentHolder.instance!!.getComponent(NotificationSender::class.java)!!

    override fun getCurrentUser(): UserProfile2 {
        return userManager.getCurrentUser()
    }

    override fun isCurrentUserAtChannel(channel: DynamicCall): Boolean {
        logDebug { "isCurrentUserAtChannel chId=${channel.channelId} channel=${channel.channelName} users=${channel.userIdsToAdd}" }
        // Unknown ids are dropped before each profile is compared with equals against the current
        // user. An empty or fully unknown id list therefore gives false.
        return getUsersByIds(channel.userIdsToAdd).firstOrNull { it == getCurrentUser() } != null
    }

    override fun removeUserFromDynamicChannel(user: UserProfile2?, groupId: Int) {
        if (user == null) {
            return
        }
        val previousChannel = channelManager.getChannelById(groupId)
        // A missing or dynamic previous channel falls back to the user's own group
        val previousChannelId =
            if (previousChannel == null || previousChannel.hasDynamicCallConfig()) {
                logDebug { "getPreviousNotDynamicChannelId channel isNull=${previousChannel == null} isDynamic=${previousChannel?.hasDynamicCallConfig()}" }
                user.getGroupId()
            } else {
                groupId
            }
        logDebug {
            "removeUserFromDynamicChannel channelId" +
            " prev=$groupId" +
            " cur=${user.currentChannel?.channelId}" +
            " next=$previousChannelId"
        }
        val currentChannel = user.currentChannel
        // Sends a move only when the user has no current channel, or is in a dynamic,
        // non-high-priority channel other than the target. Example: groupId 7 is dynamic and the
        // user's group is 3. From dynamic low-priority channel 12 the user is moved to 3. Nothing
        // is sent if the user is already on 3, or on a non-dynamic or high-priority channel.
        if (currentChannel == null ||
            (currentChannel.hasDynamicCallConfig() &&
                    !currentChannel.highPriority &&
                    currentChannel.channelId != previousChannelId)) {
            sendUserState(user, previousChannelId)
        }
    }

    override fun getBooleanOption(option: String): Observable<Triple<Int, String, Boolean>> {
        return userManager.observeBooleanConfig(option)
    }

    override fun moveUserToChannel(user: UserProfile2?, channelId: Int) {
        if (user == null) {
            return
        }
        sendUserState(user, channelId)
    }

    override fun moveUserToPreviousChannel(userId: Int) {
        val oldUser = userManager.getUserById(userId)
        if (oldUser != null) {
            // Falls back to the user's group id when no previous channel is recorded. An unknown
            // userId sends nothing.
            val previousChId =
                oldUser.previousChannel?.channelId ?: oldUser.getGroupId()
            logDebug { "moveUserToPreviousChannel uid=${oldUser.userId} to cid=$previousChId" }
            sendUserState(oldUser, previousChId)
        }
    }

    override fun getIntegerOption(option: String): Observable<Triple<Int, String, Int>> {
        return userManager.observeIntConfig(option)
    }

    override fun isPreventAutoCloseCalls(): Boolean {
        val currentUserDetial = userManager.getCurrentUser()
        return currentUserDetial.getBooleanConfig("ncch")
    }

    override fun sendCallRequest() {
        logDebug { "sendCallRequestMessage" }
        try {
            // No request is sent while the current channel has a bridge. Any exception, including
            // one from getCurrentChannel or send, is only logged, so callers never see the
            // failure.
            if (!channelManager.getCurrentChannel().hasBridge()) {
                val call = NorvivexProto.CallReq.newBuilder().setCalledSession(0)
                connectionManager.send(MessageType.CallReq, call)
            }
        } catch (e: Exception) {
            logWarning { "sendCallRequestMessage failed: ${e.message}"}
        }
    }

    override fun getUserById(userId: Int): UserProfile2? {
        return userManager.getUserById(userId)
    }

    override fun sendEmergencyStopRequest() {
        // Sent raw with null as the first and third arguments and a one-byte zero payload.
        // sendEmergencyStop instead addresses the given user.
        notificationManager.sendRaw(null, "com.norvivex.emergency.EMERGENCY_STOP_REQUEST", null, byteArrayOf(0))
    }

    override fun sendEmergencyStop(user: UserProfile2?) {
        notificationManager.sendDataNotification(user, "com.norvivex.emergency.EMERGENCY_STOP", byteArrayOf(0))
    }

    override fun getUsersByIds(userIdList: List<Int>): List<UserProfile2> {
        val result = mutableListOf<UserProfile2>()
        for (id in userIdList) {
            // Keeps input order and duplicates. Ids the UserManager does not know are skipped, so
            // the result can be shorter than the input.
            val user = userManager.getUserById(id) ?: continue
            result.add(user)
        }
        return result
    }
    
    /**
     * Public but not part of CallUserController; the session field is filled from the user's
     * accountType.
     */
    fun sendUserState(user: UserProfile2, channelIdToMove: Int) {
        logDebug { "moveUserToChannel userId=${user.userId} channelId=${channelIdToMove}" }
        val msg = userDataMapper.createUserState()
        msg.setSession(user.accountType)
        msg.setUserId(user.userId)
        msg.setChannelId(channelIdToMove)
        connectionManager.send(MessageType.UserState, msg)
    }

    /**
     * Ids of the users taking part in the emergency call, in the order they were added.
     */
    private val emergencyUserIds = LinkedHashSet<Int>()

    @Synchronized
    override fun addUserId(userId: Int) {
        // Adding an id that is already present changes nothing and keeps its first position.
        emergencyUserIds.add(userId)
    }

    override fun addUser(user: UserProfile2) {
        addUserId(user.userId)
    }

    @Synchronized
    override fun refresh() {
        // Keeps only the ids that getUserById still resolves, in their original order; for example
        // {5, 9, 2} with 9 unknown becomes {5, 2}. The lookups run while the lock is held.
        emergencyUserIds.retainAll(getUsersByIds(emergencyUserIds.toList()).map { it.userId }.toSet())
    }
}
