package app.di2

import `as`.SettingsStore
import app.connect.AppComponentHolder

object ServerIdProvider : () -> String? {
  /**
   * Reads serverId on every call, so callers always get the current value, which may be null.
   */
  override fun invoke(): String? {
    return AppComponentHolder.getComponent(SettingsStore::class.java).serverId
  }
}
