/*
 * Sends each call signal as a data notification through the NotificationSender, with an empty
 * payload, so the event name alone carries the signal. Most event names come from the
 * CallSignalSource, while the three FDX, PTV and video cancel methods send fixed names. List
 * methods repeat the single-user send for each id in list order. rejectFdxCall and
 * cancelCallForUsers fall back on cancelCall.
 */
package app.call3

import app.call.control.CallSignalSource
import app.connect.AppComponentHolder
import app.notify2.NotificationSender
import logging.logDebug

class CallSignalSenderImpl(
    private val message: CallSignalSource
) : CallSignalSender {

    /**
     * Resolved once when the instance is created rather than on each send, and every method below
     * sends through this one sender.
     */
    private val notificationManager: NotificationSender =
        AppComponentHolder.getComponent(NotificationSender::class.java)

    /**
     * An empty list sends nothing, and a repeated id gets the event twice because ids are not
     * deduplicated. The event name is read from message again for each user.
     */
    override fun sendPttOff(userIds: List<Int>) {
        logDebug {"sendPttOff" }
        for (userId in userIds) {
            logDebug {"sendPttOff userId=$userId" }
            notificationManager.sendDataToUser(userId, message.pttOffEvent(), byteArrayOf())
        }
    }

    override fun cameraOff(userId: Int) {
        logDebug {"cameraOff userId=$userId" }
        notificationManager.sendDataToUser(userId, message.cameraOffEvent(), byteArrayOf())
    }

    override fun cancelFdxCall(userId: Int) {
        logDebug {"cancelFdxCall userId=$userId" }
        // Fixed event name instead of one from message; cancelVideoCall and cancelPtvCall work the
        // same way.
        notificationManager.sendDataToUser(userId, "FDX_NORVIVEX_CALL_STOP", byteArrayOf())
    }

    override fun sendRinging(userId: Int) {
        logDebug { "sendRinging userId=$userId" }
        notificationManager.sendDataToUser(userId, message.ringingEvent(), byteArrayOf())
    }

    override fun notifyAboutMissedCall(userIds: List<Int>) {
        logDebug {"notifyAboutMissedCall" }
        for (userId in userIds) {
            notificationManager.sendDataToUser(userId, message.missedCallEvent(), byteArrayOf())
        }
    }

    override fun micOn(userId: Int) {
        logDebug {"micOn userId=$userId" }
        notificationManager.sendDataToUser(userId, message.micOnEvent(), byteArrayOf())
    }

    override fun sendPttOn(userIds: List<Int>) {
        logDebug {"sendPttOn" }
        for (userId in userIds) {
            logDebug {"sendPttOn userId=$userId" }
            notificationManager.sendDataToUser(userId, message.pttOnEvent(), byteArrayOf())
        }
    }

    override fun cancelVideoCall(userId: Int) {
        logDebug {"cancelVideoCall userId=$userId" }
        notificationManager.sendDataToUser(userId, "VIDEO_NORVIVEX_CALL_STOP_BUSY", byteArrayOf())
    }

    /**
     * isFdx takes precedence over isPtv, so with both true only the FDX reject goes out. With both
     * false the user gets cancelCallEvent through cancelCall, which also logs its own debug line.
     */
    override fun rejectFdxCall(userId: Int, isFdx: Boolean, isPtv: Boolean) {
        logDebug {"rejectFdxCall userId=$userId" }
        when {
            isFdx -> notificationManager.sendDataToUser(userId, message.fdxRejectEvent(), byteArrayOf())
            isPtv -> notificationManager.sendDataToUser(userId, message.ptvRejectEvent(), byteArrayOf())
            else -> cancelCall(userId)
        }
    }

    override fun sendReceiveCall(userId: Int) {
        logDebug {"sendReceiveCall userId=$userId" }
        notificationManager.sendDataToUser(userId, message.receiveCallEvent(), byteArrayOf())
    }

    override fun micOff(userId: Int) {
        logDebug {"micOff userId=$userId" }
        notificationManager.sendDataToUser(userId, message.micOffEvent(), byteArrayOf())
    }

    override fun cancelCall(userId: Int) {
        logDebug {"cancelCall userId=$userId" }
        notificationManager.sendDataToUser(userId, message.cancelCallEvent(), byteArrayOf())
    }

    override fun cancelFdxRinging(userId: Int) {
        logDebug {"cancelFdxRinging userId=$userId" }
        notificationManager.sendDataToUser(userId, message.cancelFdxRingingEvent(), byteArrayOf())
    }

    override fun cameraOn(userId: Int) {
        logDebug {"cameraOn userId=$userId" }
        notificationManager.sendDataToUser(userId, message.cameraOnEvent(), byteArrayOf())
    }

    override fun cancelPtvCall(userId: Int) {
        logDebug {"cancelPtvCall userId=$userId" }
        notificationManager.sendDataToUser(userId, "PTV_NORVIVEX_CALL_STOP", byteArrayOf())
    }

    /**
     * isDirect picks one event type for the whole list: true sends directCallEvent to every user
     * and false sends callEvent.
     */
    override fun sendCall(userIds: List<Int>, isDirect: Boolean) {
        logDebug {"sendCall to users direct=$isDirect" }
        for (userId in userIds) {
            logDebug {"sendCall userId=$userId direct=$isDirect" }
            val event =
                if (isDirect) {
                    message.directCallEvent()
                } else {
                    message.callEvent()
                }
            notificationManager.sendDataToUser(userId, event, byteArrayOf())
        }
    }

    /**
     * Delegates each id to cancelCall, so every user gets cancelCallEvent and a per-user debug
     * line. An empty list logs only this header.
     */
    override fun cancelCallForUsers(userIds: List<Int>) {
        logDebug {"cancelCall for users" }
        for (userId in userIds) {
            cancelCall(userId)
        }
    }

    override fun pingUsers(userIds: List<Int>) {
        logDebug {"ping to users" }
        for (userId in userIds) {
            logDebug {"ping userId=$userId" }
            notificationManager.sendDataToUser(userId, message.pingEvent(), byteArrayOf())
        }
    }

    /**
     * Answers a single user with pongEvent, while pingUsers sends pingEvent to a whole list.
     */
    override fun pong(userId: Int) {
        logDebug { "pong userId=$userId" }
        notificationManager.sendDataToUser(userId, message.pongEvent(), byteArrayOf())
    }
}
