/*
 * Reads a setting string by key, yielding null when the store is null.
 */
package feature

import settings.SettingsStore

class ConfigLookup(val featureConfigs:SettingsStore?):(String)->Any? {
    override fun invoke(config:String):Any? =  featureConfigs?.getString(config)
}
