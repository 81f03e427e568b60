/*
 * Broadcasts incoming text to registered callbacks, then runs the first action item that any
 * provider returns for that text. initialize builds the hidden, checkable action item and keeps
 * the context that is later passed to performAction. getDefaultItem returns null until initialize
 * has run. dispose2 drops the listeners, providers and context but keeps the built item.
 */
package search

import android.content.Context
import app.callbacks6.HeadsetCallbacks
import app.connect.ClientRegistry
import app.feature3.ActionItem
import app.feature3.ActionItemAdapter
import app.feature3.ActionItemBuilder
import app.feature3.FeatureView
import app.feature3.ItemSource
import app.feature3.StringCallback
import com.calterix.android.locator.LocationManager
import app.feature3.ItemProvider
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.ptt100.R
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class TextSearchManager : ItemSource, TextListenerRegistry {
    /**
     * A synchronized list still needs an explicit lock while it is iterated, which dispatchText
     * takes.
     */
    private val textListeners: MutableList<StringCallback> =
        Collections.synchronizedList(mutableListOf())

    private var context: Context? = null
    private var searchConfig: ActionItemAdapter? = null
    private val providers: ConcurrentHashMap<Any, ItemProvider> = ConcurrentHashMap<Any, ItemProvider>()

    override fun isAvailable(context: Context): Boolean = true

    override fun initialize(context: Context) {
        this.context = context
        // The cast throws if the builder returns anything other than ActionItemAdapter.
        searchConfig = ActionItemBuilder(context, TextSearchManager::class.java)
            .setTitleRes(R.string.feature_qr_title)
            .setIconRes(R.drawable.ic_action_qrscan_inactive)
            .setPressedColor(R.color.navigation_drawer_inactive)
            .setNormalColor(R.color.navigation_drawer_active)
            .setSelectedColor(R.color.navigation_drawer_active)
            .setOrder(if ((this as Any) is LocationManager) 105 else 140)
            .setCheckable(true)
            .setHidden(true)
            .setClickListener(HeadsetCallbacks.clickHandler)
            .build() as ActionItemAdapter
    }

    override fun dispose2() {
        textListeners.clear()
        providers.clear()
        context = null
    }

    override fun getDefaultItem(): ActionItem? = searchConfig

    override fun getState2(): ClientRegistry? = null

    override fun <T : Any> getTypedItems(forView: T?): List<FeatureView<T>>? = null

    override fun getChildren(): Collection<Event>? = null

    override fun getItemsFor(view: Any?): List<ActionItem>? = null

    override fun addTextListener(callback: StringCallback) {
        synchronized(textListeners) {
            textListeners.add(callback)
        }
    }

    override fun removeTextListener(callback: StringCallback) {
        synchronized(textListeners) {
            textListeners.remove(callback)
        }
    }

    override fun dispatchText(text: String?) {
        // Null text returns before any callback or provider is consulted.
        text ?: return

        synchronized(textListeners) {
            // Callbacks run while the list lock is held, so a callback must not add or remove
            // listeners on this registry during dispatch.
            textListeners.forEach { callback -> callback.onValue(text) }
        }

        // Providers that return null are skipped and the rest are flattened; ConcurrentHashMap
        // values have no fixed order, so which item comes first depends on iteration order.
        val items = providers.values
            .mapNotNull { provider ->
                return@mapNotNull provider.getItemsFor(text)
            }.flatten()

        // The context is null before initialize and after dispose2.
        if (items.isNotEmpty()) items.first().performAction(context)
    }
}
