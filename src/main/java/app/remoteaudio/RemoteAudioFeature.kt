package app.remoteaudio

import android.content.Context
import android.os.Bundle
import androidx.preference.PreferenceManager
import app.notify2.NotificationHandler
import app.callbacks.ItemStateAction
import app.config.ConfigHelper
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.feature3.ActionItem
import app.feature3.FeatureView
import app.feature3.FeatureWrapper
import app.feature3.ItemSource
import app.feature3.MenuItemFactory
import app.missedcalls.CallState
import app.notify2.NotificationSender
import app.users2.UserManager
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.features.remote_audio.RemoteAudioIncomingAcceptDialog
import com.norvivex.flex.ptt100.R
import dialog.DialogController

/**
 * Ambience listening: a listener starts remote audio on an online user; the user answers the
 * request in RemoteAudioIncomingAcceptDialog (or through the API receiver), and while the audio
 * runs the user sees a RemoteAudioNotifier notification whose stop action ends it.
 */
class RemoteAudioFeature : ItemSource, NotificationHandler {

    /** Sends the remote-audio requests and answers as data notifications to one user. */
    inner class Messenger {
        fun sendMessage(user: UserProfile2, type: String, data: ByteArray) {
            AppComponentHolder.getComponent(NotificationSender::class.java)?.sendDataNotification(user, type, data)
        }
    }

    val messenger = Messenger()

    val userManager: UserManager
        get() = AppComponentHolder.getComponent(UserManager::class.java)!!

    var context: Context? = null

    /** Users whose requests are accepted without asking, after "always" was checked. */
    val alwaysAccepted = HashSet<Int>()

    /** One notification per user whose audio is being listened to. */
    private val notifiers = HashMap<Int, RemoteAudioNotifier>()

    fun getDialogManager(): DialogController =
        AppComponentHolder.getComponent(DialogController::class.java)!!

    /**
     * Asks the user to share the microphone (start true) or ends the listening (start false).
     * Unknown users are skipped.
     */
    fun startRemoteAudio(userId: Int, start: Boolean) {
        val user = userManager.getUserById(userId) ?: return
        messenger.sendMessage(user, if (start) "remote_audio_request" else "remote_audio_stopped", ByteArray(0))
    }

    /**
     * The answer to userId's request: choice 1 accepts, 2 declines, 3 is the dialog's timeout.
     * always stores the accept for later requests of the same user. A decline is journaled
     * against the requesting user, a timeout against the current user alone.
     */
    fun onIncomingRequestResult(userId: Int, always: Boolean, choice: Int) {
        val user = userManager.getUserById(userId) ?: return
        when (choice) {
            RemoteAudioIncomingAcceptDialog.CHOICE_ACCEPT -> {
                if (always) alwaysAccepted.add(userId)
                messenger.sendMessage(user, "remote_audio_accepted", ByteArray(0))
                context?.let { ctx ->
                    notifiers.getOrPut(userId) { RemoteAudioNotifier(ctx, userId) }.showNotification()
                }
            }
            RemoteAudioIncomingAcceptDialog.CHOICE_DECLINE -> {
                messenger.sendMessage(user, "remote_audio_rejected", ByteArray(0))
                FeatureWrapper(CallState::class.java).withFeature(FeatureSwitchHandler(this, userId))
            }
            else -> {
                messenger.sendMessage(user, "remote_audio_rejected", ByteArray(0))
                FeatureWrapper(CallState::class.java).withFeature(FeatureAttachHandler(this))
            }
        }
    }

    override fun initialize(context: Context) {
        this.context = context
        AppComponentHolder.registerObserver(this)
    }

    /** A request carries no data, so it arrives as a config notification; both forms are taken. */
    override fun onConfigNotification(type: String, config: HashMap<String, String>?, actor: UserProfile2?) = onMessage(type, actor)

    override fun onDataNotification(type: String, data: ByteArray, actor: UserProfile2?) = onMessage(type, actor)

    /**
     * A listener's request is asked in RemoteAudioIncomingAcceptDialog, or accepted at once when the
     * user said "always" (here or through the API's auto-accept pref); a user who does not allow
     * ambience listening declines it. A stop ends the notification of that listener.
     */
    private fun onMessage(type: String, actor: UserProfile2?) {
        val sender = actor ?: return
        when (type) {
            "remote_audio_request" -> when {
                !with(ConfigHelper) { userManager.getCurrentUser().isAmbienceListening() } ->
                    onIncomingRequestResult(sender.userId, false, RemoteAudioIncomingAcceptDialog.CHOICE_DECLINE)
                sender.userId in alwaysAccepted || context?.let {
                    PreferenceManager.getDefaultSharedPreferences(it).getBoolean("remote_control_audio_accept_always", false)
                } == true -> onIncomingRequestResult(sender.userId, true, RemoteAudioIncomingAcceptDialog.CHOICE_ACCEPT)
                else -> getDialogManager().addDialog(RemoteAudioIncomingAcceptDialog::class.java, Bundle().apply {
                    putInt("userid", sender.userId)
                })
            }
            "remote_audio_stopped" -> notifiers.remove(sender.userId)?.cancelNotification()
        }
    }

    override fun dispose2() {
        AppComponentHolder.unregisterObserver(this)
        notifiers.values.forEach { it.cancelNotification() }
        notifiers.clear()
        AppComponentHolder.getComponent(DialogController::class.java)
            ?.removeDialog(RemoteAudioIncomingAcceptDialog::class.java)
        context = null
    }

    override fun isAvailable(context: Context): Boolean = true

    /**
     * One start action for an online user who allows ambience listening.
     */
    override fun getItemsFor(item: Any?): List<ActionItem>? {
        if (item !is UserProfile2 || !item.online) return null
        if (!with(ConfigHelper) { item.isAmbienceListening() }) return null
        return listOf(
            MenuItemFactory.create(
                R.string.feature_remote_audio_start, R.drawable.ic_notif_mic, false,
                RemoteAudioFeature::class.java, ItemStateAction(this, item, 3)
            )
        )
    }

    override fun getDefaultItem(): ActionItem? = null

    override fun getState2(): ClientRegistry? = null

    override fun <T> getTypedItems(target: T): List<FeatureView<T>>? = null

    override fun getChildren(): Collection<Event>? = null
}
