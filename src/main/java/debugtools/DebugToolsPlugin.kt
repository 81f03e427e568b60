/*
 * Registers a debug tools entry as an ItemSource. initialize builds one checkable
 * ActionItemAdapter whose details point at DebugToolsFragment, and getDefaultItem hands that entry
 * out. The other ItemSource methods return empty lists or null, so the plugin contributes only its
 * default item. initialize must run before getDefaultItem, or the default item is null.
 */
package debugtools

import android.content.Context
import android.os.Bundle
import app.debug.ui.DebugToolsFragment
import app.feature3.ActionItem
import app.feature3.ActionItemAdapter
import app.feature3.ActionItemBuilder
import app.feature3.FeatureOrder
import app.feature3.FeatureView
import app.feature3.ItemDetails
import app.feature3.ItemSource
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.ptt100.R

class DebugToolsPlugin : ItemSource {
    /**
     * Stays null until initialize runs, and each later initialize call replaces it with a newly
     * built entry.
     */
    @JvmField
    var debugEntry: ActionItemAdapter? = null

    override fun getState2() = null

    override fun <T> getTypedItems(item: T): List<FeatureView<T>> = arrayListOf()

    override fun isAvailable(context: Context) = true

    override fun dispose2() {
    }

    // Builds the debug tools entry that opens DebugToolsFragment.
    override fun initialize(ctx: Context) {
        val builder = ActionItemBuilder(ctx, DebugToolsPlugin::class.java)

        builder.titleRes = R.string.action_debug_tools_title
        builder.iconRes = R.drawable.ic_settings_inactive
        builder.pressedColor = R.color.red_3
        builder.normalColor = R.color.red_1
        builder.selectedColor = R.color.red_2
        builder.order = FeatureOrder.getOrder(DebugToolsPlugin::class.java)
        builder.checkable = true
        builder.details = ItemDetails(DebugToolsFragment::class.java.name, Bundle(), true, false)
        // The cast throws ClassCastException if build returns an ActionItem that is not an
        // ActionItemAdapter.
        debugEntry = builder.build() as ActionItemAdapter
    }

    override fun getItemsFor(layer: Any?): MutableList<ActionItem> {
        return ArrayList()
    }

    override fun getChildren(): MutableCollection<Event>? {
        return null
    }

    override fun getDefaultItem(): ActionItem? {
        return debugEntry
    }
}
