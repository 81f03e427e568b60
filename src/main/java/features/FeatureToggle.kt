/*
 * Supplies a user list of preset-creation items, one for each PresetType except MassMessage.
 * Availability is always true, and every other lookup returns null. initialize and dispose2 only
 * write log lines.
 */
package features

import android.content.Context
import app.communication.presets.CommunicationPresetCreationItem
import app.connect.ClientRegistry
import app.drawer2.UserListSource
import app.feature3.ActionItem
import app.feature3.FeatureView
import cellitem.ViewItem
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import communication.preset.PresetType
import logging.log
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import communication.preset.TileController

class FeatureToggle : UserListSource, KoinComponent {
    /**
     * inject returns a Koin Lazy, so the TileController is resolved only when value is first read.
     */
    private val serviceLazy = inject<TileController>()

    override fun isAvailable(context: Context): Boolean {
        return true
    }

    override fun initialize(ctx: Context) {
        log { "enable" }
    }

    override fun dispose2() {
        log { "disable" }
    }

    override val userList: List<ViewItem?>
        get() = serviceLazy.value.let {
            PresetType.values().filterNot { it == PresetType.MassMessage }.map { CommunicationPresetCreationItem(it) }
        }

    override fun getDefaultItem(): ActionItem? = null

    override fun getState2(): ClientRegistry? = null

    override fun <T> getTypedItems(item: T): List<FeatureView<T>>? = null

    override fun getItemsFor(item: Any?): List<ActionItem>? = null

    override fun getChildren(): Collection<Event>? = null
}
