package app.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.callbacks2.GuiStateHost
import app.channellist.ContextAction
import app.chat.MessageListFragment
import app.config.Channel2
import app.config.ConfigHelper
import app.config.UserProfile2
import app.connect.ClientRegistry
import app.connection3.ConnectionInfo
import app.feature3.ActionItem
import app.feature3.ActionItemBuilder
import app.feature3.FeatureView
import app.feature3.ItemDetails
import app.feature3.ItemSource
import app.speech2.SoundController
import app.speech2.SpeechEngine
import app.upload2.FileSender
import chatlist.ChatListFragment
import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.ptt100.R
import feature.Feature
import message.ChatEntry
import message.TextMessage
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * The chat feature: the chat list entry, the open-chat and share actions, and what incoming
 * messages need (speech, sound, notification). A chat id is userId * 2 for a user chat and
 * channelId * 2 + 1 for a channel chat.
 */
class ChatFeature : Feature, KoinComponent {

    /**
     * What the feature uses while it is initialized.
     */
    class Components(@JvmField val speechEngine: SpeechEngine)

    /**
     * Set by initialize, cleared by dispose2.
     */
    @JvmField
    var context: Context? = null

    @JvmField
    var components: Components? = null

    @JvmField
    var sessionHolder: FileSender? = null

    /**
     * The last connection state reported to the feature.
     */
    @JvmField
    var connectionState: ConnectionInfo.ConnectionState? = null

    val mainActivityHelper: MainScreenProvider by inject()

    val soundController: SoundController by inject()

    private var defaultItem: ActionItem? = null

    override fun initialize(context: Context) {
        this.context = context
        components = Components(get<app.speech2.Speaker>() as SpeechEngine)
        sessionHolder = get()
        val builder = ActionItemBuilder(context, ChatFeature::class.java)
        builder.titleRes = R.string.feature_chat_title
        builder.iconRes = R.drawable.selector_action_messages
        builder.details = ItemDetails(ChatListFragment::class.java.name, Bundle(), false, true)
        defaultItem = builder.build()
    }

    override fun dispose2() {
        context = null
        components = null
        sessionHolder = null
    }

    // The chat repository's client of the server's text messages (TAMessage, TAMessageList, TAMessageRemove).
    override fun getState2(): ClientRegistry? = get<app.store.MessageRepository>().session

    override fun <T> getTypedItems(target: T): List<FeatureView<T>>? = null

    override fun getDefaultItem(): ActionItem? = defaultItem

    override fun getChildren(): Collection<Any?>? = null

    override fun isAvailable(context: Context): Boolean = true

    /**
     * A user, a channel or a chat gets the open-chat action; a message with a file gets the share
     * action. Anything else, or a call before initialize, gets null.
     */
    override fun getItemsFor(target: Any?): List<ActionItem>? {
        val ctx = context ?: return null
        val listener = when (target) {
            is UserProfile2 -> ItemStateAction(this, target, 0)
            is Channel2 -> ItemRemoveAction(this, target, 0)
            is ChatEntry -> ContextAction(this, target, 1)
            is TextMessage -> if (target.fileName != null) MultiCallback(this, target, 0) else return null
            else -> return null
        }
        val builder = ActionItemBuilder(ctx, ChatFeature::class.java)
        if (target is TextMessage) {
            builder.titleRes = R.string.feature_chat_action_share
            builder.iconRes = R.drawable.ic_e2e_share_key
        } else {
            builder.titleRes = R.string.feature_chat_action_open
            builder.iconRes = R.drawable.selector_action_messages
        }
        builder.clickListener = listener
        return listOf(builder.build())
    }

    /**
     * Brings the main screen forward on the chat feature with the conversation's arguments. Does
     * nothing before initialize.
     */
    fun openChat(chatId: Int) {
        val ctx = context ?: return
        val arguments = if (chatId % 2 == 1) {
            MessageListFragment.newChannelArguments(chatId / 2)
        } else {
            MessageListFragment.newUserArguments(chatId / 2)
        }
        ctx.startActivity(mainActivityHelper.createMainIntent(ctx)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("feature", ChatFeature::class.java.canonicalName)
            .putExtras(arguments))
    }

    /**
     * The main screen hands on the intent of openChat: it shows the conversation the intent's
     * arguments ("actorId" or "channelId") name.
     */
    override fun onIntent(activity: Activity, intent: Intent) {
        val builder = ActionItemBuilder(activity, ChatFeature::class.java)
        builder.titleRes = R.string.feature_chat_title
        builder.iconRes = R.drawable.selector_action_messages
        val arguments = Bundle()
        intent.extras?.let { extras -> extras.keySet().filter { it == "actorId" || it == "channelId" }.forEach { arguments.putInt(it, extras.getInt(it)) } }
        builder.details = ItemDetails(MessageListFragment::class.java.name, arguments, false, true)
        (activity as GuiStateHost).showItem(builder.build(), true)
    }

    /**
     * Offers the downloaded attachment to other apps. Throws IllegalArgumentException when the
     * file provider cannot serve the file.
     */
    fun shareFile(fileName: String?, mimeType: String?, context: Context?) {
        if (fileName == null || context == null) return
        val file = ConfigHelper.getDownloadFile(context, fileName) ?: return
        val uri = ConfigHelper.getFileUri(context, file)
        val intent = Intent(Intent.ACTION_SEND)
            .setType(mimeType)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, null)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
