package app.di2

import settings.SettingsStore
import app.connect.AppComponentHolder

object ServerIdProvider : () -> Int {
  /**
   * Reads serverId on every call, so callers always get the current value, which is 0 before the first ServerRecord.
   */
  override fun invoke(): Int {
    return AppComponentHolder.getComponent(SettingsStore::class.java).serverId
  }
}
