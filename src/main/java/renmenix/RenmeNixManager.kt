package renmenix

import android.content.Context
import android.os.Bundle
import app.config.ConfigHelper
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.connect.MessageType
import app.indoor.RequestHandler
import app.notify2.NotificationHandler
import app.notify2.NotificationSender
import app.users2.UserListListener
import app.users2.UserManager
import com.google.protobuf.MessageLite
import com.norvivex.flex.features.remote_picture.RenmeNixIncomingAcceptDialog
import com.norvivex.flex.features.remote_picture.RenmeNixReceivedFragment
import dialog.DialogController
import download.EventBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Remote picture: a picture master asks an online picture provider for a picture from its back or
 * front camera. Requests and answers travel as data notifications between the two users. The
 * master waits for each user's answer until REQUEST_TIMEOUT_MS has passed; the provider answers in
 * RenmeNixIncomingAcceptDialog (or through the API receiver), and "always" accepts later requests
 * of the same user without asking. A picture that arrives is kept as pictureUri (the file name in
 * the Downloads directory), pictureHash (its MIME type) and senderName, and shown in
 * RenmeNixReceivedFragment.
 */
class RenmeNixManager(@JvmField val context: Context) : ClientRegistry, NotificationHandler {

    /** The requests this user is waiting on, by the provider's user id, each with its timer. */
    inner class PendingRequests {
        private val timers = HashMap<Int, Disposable>()

        fun contains(userId: Int): Boolean = synchronized(timers) { timers.containsKey(userId) }

        fun add(userId: Int, timer: Disposable) {
            synchronized(timers) { timers.put(userId, timer) }?.dispose()
        }

        fun remove(userId: Int) {
            synchronized(timers) { timers.remove(userId) }?.dispose()
        }

        /** Ends every wait; no timeout toast follows. */
        fun release() {
            val all = synchronized(timers) { ArrayList(timers.values).also { timers.clear() } }
            all.forEach { it.dispose() }
        }
    }

    /** Drops the wait for a provider who leaves the list or goes offline. */
    inner class UserListener : UserListListener {
        override fun onListUpdated() {}

        override fun onUserUpdate(user: UserProfile2) {
            if (!user.online) cancelRequest(user.userId)
        }

        override fun onUserRemove(user: UserProfile2) {
            cancelRequest(user.userId)
        }

        override fun onUserAdd(user: UserProfile2) {}

        override fun onCurrentUserUpdate() {}
    }

    val accountHolder = PendingRequests()

    val userListener = UserListener()

    /** Users whose requests are accepted without asking, after "always" was checked. */
    private val alwaysAccepted = HashSet<Int>()

    /** The camera each user's pending incoming request asked for: true for the front camera. */
    private val incomingCamera = HashMap<Int, Boolean>()

    var pictureUri: String? = null
    var pictureHash: String? = null
    var senderName: String? = null

    init {
        AppComponentHolder.registerObserver(userListener)
    }

    private val userManager: UserManager
        get() = AppComponentHolder.getComponent(UserManager::class.java)

    private fun send(user: UserProfile2, type: String, data: ByteArray) {
        AppComponentHolder.getComponent(NotificationSender::class.java)?.sendDataNotification(user, type, data)
    }

    /** True when the signed-in user may ask others for pictures. */
    fun isPictureMaster(): Boolean =
        userManager.getCurrentUser().getBooleanConfig("picture_master")

    /** True when userId is a known user who provides pictures. */
    fun userEnabled(userId: Int): Boolean =
        userManager.getUserById(userId)?.let { with(ConfigHelper) { it.isPictureProvider() } } == true

    fun waitingResponse(userId: Int): Boolean = accountHolder.contains(userId)

    /**
     * Asks userId for a picture from the front (true) or back camera. Unknown users are skipped.
     * Without an answer in time, a toast tells so and the request is dropped.
     */
    fun load(userId: Int, front: Boolean) {
        val user = userManager.getUserById(userId) ?: return
        EventBus.debug { "load userId=$userId front=$front" }
        val timer = Observable.timer(REQUEST_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .map { true }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RequestHandler(this, userId, 1), { EventBus.error { "request timer: $it" } })
        accountHolder.add(userId, timer)
        send(user, TYPE_REQUEST, byteArrayOf(if (front) 1 else 0))
    }

    fun cancelRequest(userId: Int) {
        accountHolder.remove(userId)
    }

    /**
     * The answer to userId's request: choice 1 accepts, 2 declines, 3 is the dialog's timeout.
     * always stores the accept for later requests of the same user.
     */
    fun onAcceptResult(userId: Int, always: Boolean, choice: Int) {
        val front = synchronized(incomingCamera) { incomingCamera.remove(userId) } ?: false
        val user = userManager.getUserById(userId) ?: return
        if (choice == RenmeNixIncomingAcceptDialog.CHOICE_ACCEPT) {
            if (always) synchronized(alwaysAccepted) { alwaysAccepted.add(userId) }
            send(user, TYPE_ACCEPTED, byteArrayOf(if (front) 1 else 0))
        } else {
            send(user, TYPE_REJECTED, ByteArray(0))
        }
    }

    /**
     * A notification without data (the decline carries none) arrives here, not as data; it is
     * handled as data with an empty payload.
     */
    override fun onConfigNotification(type: String, config: HashMap<String, String>?, actor: UserProfile2?) {
        onDataNotification(type, ByteArray(0), actor)
    }

    override fun onDataNotification(type: String, data: ByteArray, actor: UserProfile2?) {
        val sender = actor ?: return
        when (type) {
            TYPE_REQUEST -> onRequest(sender, data.isNotEmpty() && data[0].toInt() == 1)
            TYPE_ACCEPTED -> EventBus.debug { "picture request accepted by ${sender.userId}" }
            TYPE_REJECTED -> cancelRequest(sender.userId)
            TYPE_PICTURE -> onPicture(sender, String(data, Charsets.UTF_8))
        }
    }

    /** A master's request: refused unless this user provides pictures, asked unless always accepted. */
    private fun onRequest(sender: UserProfile2, front: Boolean) {
        synchronized(incomingCamera) { incomingCamera[sender.userId] = front }
        if (!with(ConfigHelper) { userManager.getCurrentUser().isPictureProvider() }) {
            onAcceptResult(sender.userId, false, RenmeNixIncomingAcceptDialog.CHOICE_DECLINE)
            return
        }
        if (synchronized(alwaysAccepted) { sender.userId in alwaysAccepted }) {
            onAcceptResult(sender.userId, true, RenmeNixIncomingAcceptDialog.CHOICE_ACCEPT)
            return
        }
        val bundle = Bundle()
        bundle.putInt("userid", sender.userId)
        bundle.putInt("timeout", DIALOG_TIMEOUT_MS)
        AppComponentHolder.getComponent(DialogController::class.java)
            ?.addDialog(RenmeNixIncomingAcceptDialog::class.java, bundle)
    }

    /** The picture's file name and MIME type, one a line, ends the wait and is offered to open. */
    private fun onPicture(sender: UserProfile2, description: String) {
        cancelRequest(sender.userId)
        val lines = description.split('\n')
        pictureUri = lines[0]
        pictureHash = lines.getOrNull(1)
        senderName = sender.name
        AppComponentHolder.getComponent(DialogController::class.java)
            ?.addDialog(RenmeNixReceivedFragment::class.java, null)
    }

    /** Only data notifications reach this feature; no protocol message is routed to it. */
    override val clients: Set<MessageType>
        get() = emptySet()

    override fun sendMessage(messageType: MessageType, message: MessageLite) {}

    companion object {
        const val TYPE_REQUEST = "remote_picture_request"
        const val TYPE_ACCEPTED = "remote_picture_accepted"
        const val TYPE_REJECTED = "remote_picture_rejected"
        const val TYPE_PICTURE = "remote_picture"

        /** How long the provider's dialog stays open. */
        const val DIALOG_TIMEOUT_MS = 30_000

        /** How long the master waits for an answer; longer than the provider's dialog. */
        const val REQUEST_TIMEOUT_MS = 45_000L
    }
}
