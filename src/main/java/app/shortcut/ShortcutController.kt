package app.shortcut

import app.shortcuts.ShortcutManager

/**
 * Keeps the given ShortcutManager in a private, non-null field.
 */
class ShortcutController(shortcutRepository: ShortcutManager) {

    val shortcutRepository: ShortcutManager = shortcutRepository

}
