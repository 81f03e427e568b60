package app.shortcut

import app.shortcuts.ShortcutManager

/**
 * Keeps the given ShortcutManager in a private, non-null field.
 */
class ShortcutController(shortcutRepository: ShortcutManager) {

    val shortcutRepository: ShortcutManager = shortcutRepository

    /**
     * Opens the repository's subscriptions.
     */
    fun runService() = shortcutRepository.start()

    /**
     * Resets the shortcut lists and disposes their subscriptions.
     */
    fun stopService() = shortcutRepository.clear()

}
