package app.di

import android.content.Context
import android.os.Bundle
import androidx.preference.PreferenceManager
import app.config.ConfigHelper
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.notify2.NotificationHandler
import app.notify2.NotificationSender
import app.users2.UserListListener
import app.users2.UserManager
import com.norvivex.flex.features.remote_video_control.RemoteVideoIncomingAcceptDialog
import com.norvivex.flex.features.remote_video_control.view.RemoteVideoControlFragmentCapture
import com.norvivex.flex.features.remote_video_control.view.RemoteVideoControlFragmentPlayer
import dialog.DialogController
import logging.Logger2

/**
 * Remote video control. A listener (user config "rvl") asks an online user who shares remote
 * video ("rvs") for the video of one camera; that user answers in RemoteVideoIncomingAcceptDialog
 * (or through the API receiver) and, on accepting, streams from the capture screen, played on the
 * asker's player screen, until either side stops. Requests and answers travel as data notifications.
 */
class RemoteVideoManager(val context: Context) {

    /** Sends the remote video requests and answers as data notifications to one user. */
    inner class Messenger {
        fun sendMessage(user: UserProfile2, type: String, data: ByteArray) {
            AppComponentHolder.getComponent(NotificationSender::class.java)?.sendDataNotification(user, type, data)
        }
    }

    /** Follows the user list and receives the remote video messages. */
    inner class UserListener : UserListListener, NotificationHandler {
        override fun onListUpdated() {
            if (isRemoteVideoListener) userManager.getUserList().forEach { updateUserState(it) }
            refreshState()
        }

        override fun onUserUpdate(user: UserProfile2) = updateUserState(user)

        override fun onUserAdd(user: UserProfile2) = updateUserState(user)

        override fun onUserRemove(user: UserProfile2) {
            pendingUserIds.remove(user.userId)
            if (isCamera(user)) removeRequestForUser(user)
        }

        override fun onCurrentUserUpdate() = refreshState()

        /** The answers and the stop carry no data, so they arrive as config notifications. */
        override fun onConfigNotification(type: String, config: HashMap<String, String>?, actor: UserProfile2?) = onDataNotification(type, ByteArray(0), actor)

        override fun onDataNotification(type: String, data: ByteArray, actor: UserProfile2?) {
            if (actor != null) onMessage(type, data, actor)
        }
    }

    val messenger = Messenger()
    val userListener = UserListener()

    val userManager: UserManager
        get() = AppComponentHolder.getComponent(UserManager::class.java)!!

    val fragmentManager: DialogController
        get() = AppComponentHolder.getComponent(DialogController::class.java)!!

    /** Online users who share remote video, by id: the ones a listener may ask. */
    val pendingUserIds = HashMap<Int, UserProfile2>()

    /** The user asked for video (or sending it) and the camera asked for. */
    var activeUser: UserProfile2? = null
    var cameraType: Int? = null

    /** Users whose requests this device accepts without asking, after "always" was checked. */
    val alwaysAccepted = HashSet<Int>()

    /** Requests waiting for this user's answer: requesting user id to camera type. */
    private val incomingRequests = HashMap<Int, Int>()

    val isRemoteVideoListener: Boolean
        get() = userManager.getCurrentUser().getBooleanConfig("rvl") == true

    fun isCamera(user: UserProfile2): Boolean = activeUser?.userId == user.userId

    /** Keeps a user among the ones that may be asked while online and sharing. */
    fun updateUserState(user: UserProfile2) {
        if (user.online && with(ConfigHelper) { user.isRemoteVideoShare() }) {
            pendingUserIds[user.userId] = user
        } else {
            pendingUserIds.remove(user.userId)
            if (isCamera(user)) removeRequestForUser(user)
        }
    }

    /** Drops what no longer holds after a change of the current user or the list. */
    fun refreshState() {
        if (!isRemoteVideoListener) pendingUserIds.clear()
        val active = activeUser ?: return
        val current = userManager.getUserById(active.userId)
        if (current == null || !current.online) removeRequestForUser(active)
    }

    /** Forgets the request to (or the video of) this user. */
    fun removeRequestForUser(user: UserProfile2) {
        if (isCamera(user)) {
            activeUser = null
            cameraType = null
        }
    }

    /** Asks the user for the video of the given camera (start true) or ends it (start false). */
    fun requestRemoteVideo(userId: Int, cameraType: Int, start: Boolean) {
        val user = userManager.getUserById(userId) ?: return
        Logger2.log("RemoteVideoManager", "requestRemoteVideo user=$userId camera=$cameraType start=$start")
        if (start) {
            activeUser = user
            this.cameraType = cameraType
            messenger.sendMessage(user, "remote_video_control_request", byteArrayOf(cameraType.toByte()))
        } else {
            messenger.sendMessage(user, "remote_video_control_stopped", ByteArray(0))
            removeRequestForUser(user)
            RemoteVideoControlFragmentPlayer.finisher.finishPlayer()
        }
    }

    /**
     * The answer to userId's request: 1 accepts, 2 declines, 3 is the dialog's timeout. always
     * stores the accept for later requests of the same user.
     */
    fun sendIncomingResponse(userId: Int, always: Boolean, answer: Int) {
        val cameraType = incomingRequests.remove(userId) ?: CameraFacing.BACK
        val user = userManager.getUserById(userId) ?: return
        if (answer == 1) {
            if (always) alwaysAccepted.add(userId)
            messenger.sendMessage(user, "remote_video_control_accepted", ByteArray(0))
            startCapture(user, cameraType)
        } else {
            messenger.sendMessage(user, "remote_video_control_rejected", ByteArray(0))
        }
    }

    private fun startCapture(user: UserProfile2, cameraType: Int) {
        activeUser = user
        this.cameraType = cameraType
        fragmentManager.addDialog(RemoteVideoControlFragmentCapture::class.java, Bundle().apply {
            putInt("userid", user.userId)
            putInt("cameratype", cameraType)
        })
    }

    private fun acceptsAlways(userId: Int): Boolean =
        userId in alwaysAccepted ||
            PreferenceManager.getDefaultSharedPreferences(context).getBoolean("remote_control_video2_accept_always", false)

    private fun onMessage(type: String, data: ByteArray, actor: UserProfile2) {
        when (type) {
            "remote_video_control_request" -> {
                if (!with(ConfigHelper) { userManager.getCurrentUser().isRemoteVideoShare() }) {
                    messenger.sendMessage(actor, "remote_video_control_rejected", ByteArray(0))
                    return
                }
                incomingRequests[actor.userId] = if (data.isNotEmpty()) data[0].toInt() else CameraFacing.BACK
                if (acceptsAlways(actor.userId)) {
                    sendIncomingResponse(actor.userId, true, 1)
                } else {
                    fragmentManager.addDialog(RemoteVideoIncomingAcceptDialog::class.java, Bundle().apply {
                        putInt("userid", actor.userId)
                    })
                }
            }
            "remote_video_control_accepted" -> if (isCamera(actor)) {
                // The asked user streams now: its video is played on the player screen.
                fragmentManager.addDialog(RemoteVideoControlFragmentPlayer::class.java, Bundle().apply {
                    putInt("userid", actor.userId)
                })
            }
            "remote_video_control_rejected" -> removeRequestForUser(actor)
            "remote_video_control_stopped" -> {
                incomingRequests.remove(actor.userId)
                if (isCamera(actor)) {
                    removeRequestForUser(actor)
                    RemoteVideoControlFragmentCapture.finishCaptureScreen()
                    RemoteVideoControlFragmentPlayer.finisher.finishPlayer()
                }
            }
        }
    }
}
