/*
 * Declares a call status feature whose initialize step builds its ActionItem from string, icon and
 * colour resources. Its dispose2 step logs a debug message, and each debug message is given as a
 * no-argument function object. Every other query answers null, except isAvailable, which always
 * reports true, and selectedChat, which is looked up in the global Koin container. initialize must
 * run before featureConfig is read, since that property is lateinit and throws if read unset.
 */
package app.feature.status

import android.content.Context
import app.connect.ClientRegistry
import download.EventBus
import app.feature3.ActionItem
import cellitem.ViewItem
import app.feature3.ActionItemBuilder
import app.feature3.FeatureView
import app.features.TaskOp
import app.koin.KoinHolder
import app.shortcut3.AddStatusMessageShortcutPresenter
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.ptt100.R

object DisableFeatureLog : Function0<Any> {
    override fun invoke(): Any = "disable"
}

object EnableFeatureLog : Function0<Any> {
    override fun invoke(): Any = "enable"
}

class CallStatusFeature : TaskOp, KoinHolder {

    lateinit var featureConfig: ActionItem

    override fun getDefaultItem(): ActionItem? = null

    override fun getItemsFor(item: Any?): List<ActionItem>? = null

    override fun isAvailable(context: Context): Boolean = true

    /**
     * Resolved again from Koin on every read; nothing is cached.
     */
    override val selectedChat: ViewItem
        get() = KoinHolder.GlobalKoinAccess.requireKoin().get(AddStatusMessageShortcutPresenter::class, null, null)

    override fun initialize(ctx: Context) {
        EventBus.logDebug(EnableFeatureLog)
        val builder = ActionItemBuilder(ctx, CallStatusFeature::class.java)
        builder.titleRes = R.string.feature_status_message_title
        builder.iconRes = R.drawable.ic_about_inactive
        builder.pressedColor = R.color.green_2
        builder.normalColor = R.color.green_2
        builder.selectedColor = R.color.green_1
        builder.checkable = true
        builder.alwaysShown = true
        featureConfig = builder.build()
    }

    override fun dispose2() {
        EventBus.logDebug(DisableFeatureLog)
    }

    override fun <T> getTypedItems(item: T): List<FeatureView<T>>? = null

    override fun getChildren(): Collection<Event>? = null

    override fun getState2(): ClientRegistry? = null
}
