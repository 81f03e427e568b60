package app.valviro

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import androidx.core.app.NotificationCompat
import app.channel.ChannelManager
import app.config.Message2
import app.config.UserProfile2 as User
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.connect.MessageType
import logging.Logger2
import app.audio2.SoundControl as SoundManager
import app.users2.UserManager
import com.google.protobuf.MessageLite
import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.ptt100.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ValueMappers
import java.util.Arrays
import java.util.Collections

class LwpMessageStore(mCtx: Context) : SelectionModel, ClientRegistry, KoinComponent {
    val context: Context = mCtx
    private val messages: java.util.ArrayList<Message2> = java.util.ArrayList()
    val messagesById: SparseArray<Message2> = SparseArray()
    val hubLazy: Lazy<MainScreenProvider> = inject()

    var unreadCount: Int = 0
    val settings: UserManager? =
        AppComponentHolder.instance!!.getComponent(UserManager::class.java)
    val notifier: ChannelManager? =
        AppComponentHolder.instance!!.getComponent(ChannelManager::class.java)
    val haptics: SoundManager? =
        AppComponentHolder.instance!!.getComponent(SoundManager::class.java)
    private val maxMessages: Int = settings!!.getCurrentUser().channelNumber
    var listener: MessageListener? = null
    var muted: Boolean = false

    override fun sendMessage(type: MessageType, m: MessageLite) {
        if (type == MessageType.TAMessage) {
            addMessage(m as NorvivexProto.TAMessage, true)
        } else {
            val msgLst = m as NorvivexProto.TAMessageList
            // Walk the list from the last entry to the first
            for (i in msgLst.getMessageCount() - 1 downTo 0) {
                val message: NorvivexProto.TAMessage = msgLst.getMessage(i)
                addMessage(message, msgLst.getMessage(i).getSent())
            }
        }
    }

    fun updateNotification() {
        val nm: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (unreadCount == 0 || muted) {
            nm.cancel(NOTIFICATION_ID)
            return
        }
        Collections.sort<Message2>(messages)
        val extras: Bundle = Bundle()
        extras.putString("feature", ValviRoListEntry::class.java.getCanonicalName())

        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(context, "norvivex")
        builder.setAutoCancel(false)
        val res: Resources = context.getResources()
        var title: String = messages.get(0).text
        if (title.length > 4) {
            val alertType = ValueMappers.helper.parseCode(title.substring(0, 4))
            title = res.getString(ValueMappers.alertTypeLabelRes(alertType))
        } else {
            title = "DEFAULT"
        }
        builder.setContentTitle(title)
        title = messages.get(0).text
        builder.setContentText(if (title.length > 5) title.substring(6) else title)
        builder.setSmallIcon(
            R.drawable.ic_notif_valviro)

        builder.setNumber(unreadCount)

        var tab: MainScreenProvider = hubLazy.value
        val openActivity: Intent = tab.createMainIntent(context)
        openActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        openActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        openActivity.putExtra(
            "feature",
            ValviRoListEntry::class.java.getCanonicalName()
        )
        var flags: Int = PendingIntent.FLAG_UPDATE_CURRENT
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            flags = flags or PendingIntent.FLAG_IMMUTABLE
        }
        builder.setContentIntent(PendingIntent.getActivity(
            context,
            NOTIFICATION_ID,
            openActivity,
            flags
        ))
        nm.notify(NOTIFICATION_ID, builder.build())
    }

    override val clients: Set<MessageType> get() {
        return HashSet(
            Arrays.asList(
                MessageType.TAMessage,
                MessageType.TAMessageList
            )
        )
    }

    /**
     * Select text message and mark it as read, if it is unread incoming message.
     * @param msgId Text message id.
     */
    override fun selectById(msgId: Int) {
        val m: Message2? = messagesById.get(msgId)
        if (m == null || m.direction != 1) {
            return
        }
        if (!m.sent) {
            unreadCount--
        }
        m.sent = true
        updateNotification()
        notifyListener(m, false)
    }

    fun addMessage(m: NorvivexProto.TAMessage, locked: Boolean) {
        if (m.getEventType() != NorvivexProto.TAMessage.Type.GroupMessage) {
            return
        }
        if (m.getType() != EMLS && m.getType() != EMSS) {
            // Accept only EMLS and EMSS messages
            return
        }
        if (messagesById.get(m.getMsgId()) != null) {
            // Skip duplicates
            return
        }
        val sender: User? = settings!!.getUserById(m.getSenderId())
        val user: User = settings.getCurrentUser()
        val msg: Message2 = Message2.factory.fromProto(m, user.userId, sender)
        if (m.getType() == EMSS) {
            msg.text = """
                    EMSS:
                    ${msg.text}
                    """.trimIndent()
        }
        msg.locked = locked
        if (maxMessages <= 0) {
            // Disallow
            return
        }
        Logger2.log("LwpListFe", "add text message")
        var removed: Message2? = null
        if (messages.size >= maxMessages) {
            // List is full - remove the last one
            removed = messages.removeAt(messages.size - 1)
        }
        val existing: Int = messages.indexOf(msg)
        if (existing != -1) {
            // Replace the existing entry
            removed = messages.removeAt(existing)
            messages.add(existing, msg)
        } else {
            // New message
            messages.add(0, msg)
        }
        if (msg.direction == 1 && !msg.sent) {
            unreadCount++
        }
        if ((removed != null) && (removed.direction == 1) && !removed.sent) {
            unreadCount--
        }
        if (removed != null) {
            // Notify UI for removal
            notifyListener(removed, true)
        }
        // Notify UI that we updated the last or added a new one
        notifyListener(msg, false)
        messagesById.put(msg.msgId, msg)
        updateNotification()
    }

    fun notifyListener(message: Message2, removed: Boolean) {
        if (!removed &&
            messagesById.indexOfKey(message.msgId) < 0 &&
            !message.sent && message.direction != 0 && !message.locked
        ) {
            // Play sound according to priority
            if (message.priorityType == 1) {
                haptics!!.stopAll()
            } else {
                haptics!!.postPttEvent(7)
            }
        }

        updateNotification()
        val callback: MessageListener? = listener
        if (callback == null) {
            // Was not set
            return
        }
        if (removed) {
            callback.onMessageRemoved(message)
        } else {
            if (messagesById.indexOfKey(message.msgId) >= 0) {
                callback.onMessageUpdated(message)
            } else {
                callback.onMessageAdded(message)
            }
        }
    }

    override fun getMessages(): List<Message2> {
        return messages
    }

    companion object {
        private const val NOTIFICATION_ID = 40
        private const val EMSS = -1

        private const val EMLS = -2
    }
}
