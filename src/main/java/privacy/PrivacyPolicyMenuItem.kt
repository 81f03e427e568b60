/*
 * Supplies the privacy policy entry for the navigation drawer. initialize builds one checkable
 * ActionItem with its title, icon, colors, order and the privacy policy click action, and
 * getDefaultItem returns it. isAvailable returns true for every context. The methods for state,
 * typed items, children and context items all return null.
 */
package privacy

import android.content.Context
import app.connect.ClientRegistry
import app.dispatch3.PolicyAction
import app.feature3.ActionItem
import app.feature3.ActionItemAdapter
import app.feature3.ActionItemBuilder
import app.feature3.FeatureOrder
import app.feature3.FeatureView
import app.feature3.ItemSource
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.ptt100.R

class PrivacyPolicyMenuItem : ItemSource {
    /**
     * Null until initialize runs, so getDefaultItem returns null before that.
     */
    private var drawerItem: ActionItemAdapter? = null

    override fun initialize(context: Context) {
        val builder = ActionItemBuilder(context, PrivacyPolicyMenuItem::class.java)
        builder.setTitleRes(R.string.privacy_policy)
        builder.setIconRes(R.drawable.ic_prvacy_policy_inactive)
        // Pressed uses the inactive color, while normal and selected use the active one.
        builder.setPressedColor(R.color.navigation_drawer_inactive)
        builder.setNormalColor(R.color.navigation_drawer_active)
        builder.setSelectedColor(R.color.navigation_drawer_active)
        builder.setOrder(FeatureOrder.getOrder(PrivacyPolicyMenuItem::class.java))
        builder.setCheckable(true)
        builder.setClickListener(PolicyAction.PRIVACY_POLICY_ACTION)
        // The cast expects the builder to return an ActionItemAdapter and throws
        // ClassCastException otherwise.
        this.drawerItem = builder.build() as ActionItemAdapter
    }

    override fun isAvailable(context: Context): Boolean = true

    override fun getDefaultItem(): ActionItem? = drawerItem

    override fun getState2(): ClientRegistry? = null

    override fun <T : Any?> getTypedItems(type: T?): List<FeatureView<T>>? = null

    override fun dispose2() {
    }

    override fun getChildren(): Collection<Event>? = null

    override fun getItemsFor(context: Any?): List<ActionItem>? = null
}
