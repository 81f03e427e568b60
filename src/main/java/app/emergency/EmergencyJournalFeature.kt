/*
 * Registers the emergency journal as a navigation item and supplies a copy action for selected
 * events. initialize must run before getItemsFor or getDefaultItem is used. It builds the drawer
 * item that opens EmergencyEventsFragment and stores the context needed later for building
 * actions. getItemsFor returns one copy action wrapping the event for EmergencyEventData input,
 * and an empty list for anything else, including null.
 */
package app.emergency

import android.content.Context
import android.os.Bundle
import app.connect.ClientRegistry
import app.emergency2.EmergencyStore
import app.emergency4.EmergencyController
import app.feature3.ActionItem
import app.feature3.ActionItemBuilder
import app.feature3.FeatureOrder
import app.feature3.FeatureView
import app.feature3.ItemDetails
import app.feature3.ItemSource
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.flex.ptt100.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EmergencyJournalFeature : ItemSource, KoinComponent {
    /**
     * inject is lazy, but reading service.value on the next line resolves the controller while the
     * feature is constructed.
     */
    private val service = inject<EmergencyController>()
    val presenter = EmergencyStore(service.value)
    private lateinit var context: Context
    private var feature: ActionItem? = null

    override fun getState2(): ClientRegistry? = null
    override fun dispose2() {}

    override fun initialize(context: Context) {
        val itemBuilder = ActionItemBuilder(context, EmergencyJournalFeature::class.java)
        itemBuilder.titleRes = R.string.emergency_journal
        itemBuilder.iconRes = R.drawable.ic_emergency_journal_inactive
        itemBuilder.pressedColor = R.color.navigation_drawer_inactive
        itemBuilder.normalColor = R.color.navigation_drawer_active
        itemBuilder.selectedColor = R.color.navigation_drawer_active
        itemBuilder.order = FeatureOrder.getOrder(EmergencyJournalFeature::class.java)
        // Points the drawer item at EmergencyEventsFragment by class name, with empty arguments.
        itemBuilder.details = ItemDetails(EmergencyEventsFragment::class.java.name, Bundle(), false, true)

        feature = itemBuilder.build()
        this.context = context
    }

    override fun <T> getTypedItems(item: T): List<FeatureView<T>>? = null

    override fun getItemsFor(item: Any?): List<ActionItem> {
        val result = ArrayList<ActionItem>()
        if (item is EmergencyEventData) {
            // Uses the context saved in initialize; calling this before initialize throws
            // UninitializedPropertyAccessException.
            var builder = ActionItemBuilder(context, EmergencyJournalFeature::class.java)
            builder.iconRes = R.drawable.ic_copy_active
            builder.checkable = true
            builder.titleRes = R.string.feature_user_chat_action_copy
            builder.setClickListener(CopyMessageAction(item))
            result.add(builder.build())
        }
        return result
    }

    override fun isAvailable(context: Context): Boolean = true

    override fun getDefaultItem(): ActionItem? {
        return feature
    }

    override fun getChildren(): Collection<Any?>? = null
}
