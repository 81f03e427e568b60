/*
 * Turns call actions on user profiles into signalling requests. Most methods map profiles to user
 * ids and forward them to CallSignalSender; disconnect instead declines through
 * DynamicCallController. Several methods first post a log line through log, which tags it with the
 * current user's id from CallUserController. The class holds no mutable state of its own.
 */
package app.call.control

import app.call3.CallSignalSender
import app.call3.CallUserController
import app.call3.DynamicCallController
import app.call3.DynamicChannelCreator
import app.config.UserProfile2
import download.EventBus

class CallUserNotifier constructor(
    val callConnectionRepository: DynamicCallController,
    val callUserRepository: CallUserController,
    val callChannelRepository: DynamicChannelCreator,
    val callNotificationRepository: CallSignalSender
) {
    fun callUsers(users: List<UserProfile2>, isVideo: Boolean) {
        // log defers the text: the posted lambda reads the current user id and calls the message
        // object only when it is invoked.
        log(CallToMessage)

        // Ids keep the order of users, and an empty list is forwarded as an empty id list rather
        // than skipped.
        val userIdList = users.map { it.userId }
        callNotificationRepository.sendCall(userIdList, isVideo)
    }

    fun cancelFdxCallUsers(users: List<UserProfile2>) {
        log(CancelFdxCallUsersMessage)

        val userIdList = users.map { it.userId }
        callNotificationRepository.cancelCallForUsers(userIdList)
    }

    fun cancelFdxCallUser(user: UserProfile2) {
        log(CancelFdxCallUserMessage)

        callNotificationRepository.cancelCall(user.userId)
    }

    fun cancelFdxRingingUser(user: UserProfile2) {
        log(CancelFdxRingingUserMessage)

        callNotificationRepository.cancelFdxRinging(user.userId)
    }

    /**
     * Sends cancelFdxCall for the user's id and posts no log line, unlike cancelFdxCallUser.
     */
    fun cancelCall(user: UserProfile2) {
        callNotificationRepository.cancelFdxCall(user.userId)
    }

    /**
     * Cancels through cancelVideoCall, without logging.
     */
    fun endUserCall(user: UserProfile2) {
        callNotificationRepository.cancelVideoCall(user.userId)
    }

    /**
     * Takes no user and goes through the connection repository, unlike the other signalling
     * methods here.
     */
    fun disconnect() {
        callConnectionRepository.declineCall()
    }

    /**
     * Sends cancelPtvCall for the user's id, without logging.
     */
    fun endUserRinging(user: UserProfile2) {
        callNotificationRepository.cancelPtvCall(user.userId)
    }

    // Prefixes the message with the current user's id
    fun log(msg: () -> String): Int = EventBus.post {
        "[" + callUserRepository.getCurrentUser().userId + "] " + msg()
    }

    /**
     * Sends one missed-call notice for the whole id list in a single call.
     */
    fun notifyReceivers(receivers: List<UserProfile2>) {
        val ids = receivers.map { it.userId }
        return callNotificationRepository.notifyAboutMissedCall(ids)
    }

    fun notifyUsers(users: List<UserProfile2>) {
        val ids = users.map { it.userId }
        return callNotificationRepository.pingUsers(ids)
    }

    fun receiveCall(user: UserProfile2) {
        log(ReceiveCallMessage)

        callNotificationRepository.sendReceiveCall(user.userId)
    }

    fun ringUser(user: UserProfile2) {
        log(RingingMessage)

        callNotificationRepository.sendRinging(user.userId)
    }

    /**
     * Forwards the ids to sendPttOff, while notifyUsersLeft below uses sendPttOn.
     */
    fun notifyUsersJoined(users: List<UserProfile2>) {
        val ids = users.map { it.userId }
        return callNotificationRepository.sendPttOff(ids)
    }

    fun notifyUsersLeft(users: List<UserProfile2>) {
        val ids = users.map { it.userId }
        return callNotificationRepository.sendPttOn(ids)
    }

    /**
     * Both flags default to false, so notifyUser(user) sends rejectFdxCall(id, false, false).
     */
    fun notifyUser(
        user: UserProfile2,
        reject: Boolean = false,
        isVideo: Boolean = false
    ) {
        log(RejectFdxCallMessage)

        callNotificationRepository.rejectFdxCall(user.userId, reject, isVideo)
    }
}
