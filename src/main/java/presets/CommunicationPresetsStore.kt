package presets

import shortcut2.ShortcutStore

/**
 * The communication preset shortcuts, over the store the preset module binds as a single
 * (LocalShortcutStore). Built anew for each injection.
 */
class CommunicationPresetsStore(private val store: ShortcutStore)
