/*
 * Provides one checkable navigation item for the features status screen. initialize builds the
 * item and getDefaultItem returns it, so the item is null until initialize has run. The item opens
 * FeaturesStatusFragment with an empty argument bundle. The feature always reports itself
 * available. It returns null for typed items, state, children and per-item lists, which leaves the
 * default item as the only one it offers.
 */
package status

import android.content.Context
import android.os.Bundle
import app.connect.ClientRegistry
import app.dispatch8.FeaturesStatusFragment
import app.feature3.ActionItem
import app.feature3.ActionItemAdapter
import app.feature3.ActionItemBuilder
import app.feature3.FeatureOrder
import app.feature3.FeatureView
import app.feature3.ItemDetails
import app.feature3.ItemSource
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.ptt100.R

class StatusFeature : ItemSource {

    private var statusItem: ActionItemAdapter? = null

    override fun initialize(ctx: Context) {
        val titleRes = R.string.features_status

        val actionBuilder = ActionItemBuilder(ctx, StatusFeature::class.java)
        actionBuilder.setTitleRes(titleRes)
        actionBuilder.setIconRes(R.drawable.ic_feature_status_inactive)

        // The pressed state uses the inactive drawer color, while the normal and selected states
        // use the active one.
        actionBuilder.setPressedColor(R.color.navigation_drawer_inactive)
        actionBuilder.setNormalColor(R.color.navigation_drawer_active)
        actionBuilder.setSelectedColor(R.color.navigation_drawer_active)

        // The item's position comes from the shared FeatureOrder table, keyed by this class.
        actionBuilder.setOrder(FeatureOrder.getOrder(StatusFeature::class.java))
        actionBuilder.setCheckable(true)
        val fragmentClass = FeaturesStatusFragment::class.java.name
        val fragmentArgs = Bundle()
        actionBuilder.setDetails(ItemDetails(fragmentClass, fragmentArgs, false, true))
        // The cast throws if the builder returns any other ActionItem type.
        statusItem = actionBuilder.build() as ActionItemAdapter
    }

    override fun <T> getTypedItems(item: T): List<FeatureView<T>>? {
        return null
    }

    override fun dispose2() {
    }

    override fun getState2(): ClientRegistry? {
        return null
    }

    override fun getChildren(): Collection<Event>? {
        return null
    }

    override fun isAvailable(context: Context): Boolean {
        return true
    }

    override fun getItemsFor(item: Any?): List<ActionItem>? {
        return null
    }

    override fun getDefaultItem(): ActionItem? {
        return statusItem
    }
}
