package zones

import android.content.Context
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.feature3.ActionItem
import app.feature3.FeatureView
import app.feature3.ItemSource
import channels.ChannelZone
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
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
        val json = AppComponentHolder.getComponent(SettingsStore::class.java)?.getZones()
        if (json.isNullOrEmpty()) {
            zonesHolder.setZones(emptyList())
            return
        }
        val type = object : TypeToken<List<ChannelZone>>() {}.type
        zonesHolder.setZones(Gson().fromJson<List<ChannelZone>>(json, type) ?: emptyList())
    }

    override fun isAvailable(context: Context): Boolean = true

    override fun dispose2() {
        zonesHolder.select(null)
    }

    override fun getItemsFor(obj: Any?): List<ActionItem>? = null

    override fun getDefaultItem(): ActionItem? = null

    override fun getState2(): ClientRegistry? = null

    override fun <T> getTypedItems(target: T): List<FeatureView<T>> = emptyList()

    override fun getChildren(): Collection<Any?> = emptyList()
}
