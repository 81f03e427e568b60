package zones

import android.content.Context
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.feature3.ActionItem
import app.feature3.FeatureView
import app.feature3.ItemSource
import settings.SettingsStore

/**
 * Channel zones ("alzm"): reads the zones of the server config when initialized and keeps the
 * selected one in zonesHolder. It offers no menu items of its own.
 */
class ZonesFeature : ItemSource {

    @JvmField
    val zonesHolder = ZonesHolder()

    @JvmField
    val controller: ZonesHolder = zonesHolder

    override fun initialize(context: Context) {
        val provider = ZoneProvider(AppComponentHolder.getComponent(SettingsStore::class.java))
        zonesHolder.zoneProvider = provider
        zonesHolder.setZones(provider.zones)
    }

    override fun isAvailable(context: Context): Boolean = true

    override fun dispose2() {
        zonesHolder.zoneProvider = null
        zonesHolder.clear()
    }

    override fun getItemsFor(obj: Any?): List<ActionItem>? = null

    override fun getDefaultItem(): ActionItem? = null

    override fun getState2(): ClientRegistry? = null

    override fun <T> getTypedItems(target: T): List<FeatureView<T>> = emptyList()

    override fun getChildren(): Collection<Any?> = emptyList()
}
