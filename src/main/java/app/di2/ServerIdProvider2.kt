/*
 * Returns the current serverId from AppComponentHolder's SettingsStore, reading it again on each
 * call.
 */
package app.di2

import app.connect.AppComponentHolder
import settings.SettingsStore

class ServerIdProvider2 : Function0<Int> {

    override fun invoke(): Int {
        return AppComponentHolder.getComponent(SettingsStore::class.java).serverId
    }
}
