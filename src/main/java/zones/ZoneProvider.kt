package zones

import channels.ChannelZone
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import settings.SettingsStore

/**
 * Reads the channel zones ("alzm") of the server config, afresh on every access.
 */
class ZoneProvider(private val settingsStore: SettingsStore?) {

    /**
     * Empty when there is no settings store or the config has no zones.
     */
    val zones: List<ChannelZone>
        get() {
            val json = settingsStore?.getZones()
            if (json.isNullOrEmpty()) {
                return emptyList()
            }
            val type = object : TypeToken<List<ChannelZone>>() {}.type
            return Gson().fromJson<List<ChannelZone>>(json, type) ?: emptyList()
        }
}
