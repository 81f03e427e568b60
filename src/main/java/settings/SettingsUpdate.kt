package settings

import com.norvivex.flex.app.Preferences

/**
 * A settings change that writes itself into the preferences.
 */
class SettingsUpdate(val store: Store) {

    interface Store {
        fun applyTo(preferences: Preferences)
    }
}
