package app.shortcut2

import com.norvivex.flex.service.managers.store.model.StatusMessageShortcut

/**
 * Update methods return an Int count. The repository treats a value above zero as a change.
 */
interface StatusMessageShortcutStore {
    fun deleteShortcut(id: Long): Boolean
    fun getAllShortcuts(): List<StatusMessageShortcut>
    fun updatePosition(id: Long, position: Int): Int
    fun updateTitle(statusMessageId: Int, title: String): Int
    fun updateColor(statusMessageId: Int, color: String): Int
    fun updateShortlisted(id: Long, shortlisted: Boolean): Int
    fun getShortcut(id: Long): StatusMessageShortcut?

    /**
     * Adds new or updates existing [shortcut].
     *
     * Updates are performed only in case of changes. The
     * [StatusMessageShortcut.statusMessageId] of the [shortcut] and the
     * current user's uuid are used as a search query.
     */
    fun addOrUpdate(shortcut: StatusMessageShortcut)

}
