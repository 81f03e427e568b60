/*
 * Supplies one logout entry for the navigation drawer as an ItemSource. initialize must run first,
 * because it creates the LogoutHandler and builds the ActionItemAdapter that getDefaultItem
 * returns; both fields stay null until then. Every other lookup method returns null and dispose2
 * does nothing, so the default item is the only thing this source provides.
 */
package app.logout

import android.content.Context
import app.connect.ClientRegistry
import app.feature3.ActionItem
import app.feature3.ActionItemBuilder
import app.feature3.ActionItemAdapter
import app.feature3.FeatureOrder
import app.feature3.FeatureView
import app.feature3.ItemSource
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.ptt100.R

class LogoutDrawerItem : ItemSource {
    @JvmField
    var item: ActionItemAdapter? = null
    @JvmField
    var handler: LogoutHandler? = null

    override fun initialize(context: Context) {
        handler = LogoutHandler(context)
        val builder = ActionItemBuilder(context, LogoutDrawerItem::class.java)
        builder.titleRes = R.string.logout
        builder.iconRes = R.drawable.ic_logout_inactive
        builder.pressedColor = R.color.navigation_drawer_inactive
        builder.normalColor = R.color.navigation_drawer_active
        builder.selectedColor = R.color.navigation_drawer_active
        // The drawer position comes from FeatureOrder, keyed by this class, which is the same
        // class passed to the builder above.
        builder.order = FeatureOrder.getOrder(LogoutDrawerItem::class.java)
        builder.checkable = true
        builder.clickListener = HistoryDialogDismissAction(this)
        item = builder.build() as ActionItemAdapter
    }

    override fun isAvailable(context: Context) = true

    override fun getDefaultItem(): ActionItem? = item

    override fun getState2(): ClientRegistry? =
        null

    override fun <T> getTypedItems(prefType: T): List<FeatureView<T>>? =
        null

    override fun dispose2() {
    }

    override fun getItemsFor(featureType: Any?): List<ActionItem>? =
        null

    override fun getChildren(): MutableCollection<Event>? =
        null
}
