/*
 * Declares storage for status-message shortcuts. It covers lookup by id, listing, position and id
 * queries by message with a channel or text, toggling the shortlisted flag, streaming and
 * updating.
 */
package app.worker

import app.shortcut3.StatusMessageShortcutPresenter
import io.reactivex.Observable
import statusmessage2.StatusMessageShortcutEntity

interface ShortcutRepository {

  fun containsShortcut(id: Long): Boolean

  fun getShortcuts(): List<StatusMessageShortcutEntity>

  fun getShortcutPosition(statusMessageId: Long, channelId: Int): Int

  fun findShortcutId(statusMessageId: Int, text: String): Int

  fun countShortcuts(statusMessageId: Int, text: String): Int

  /**
   * The feed in this package ignores the returned Int.
   */
  fun setShortcutShortlisted(id: Long, shortlisted: Boolean): Int

  fun observeShortcuts(): Observable<List<StatusMessageShortcutPresenter>>

  fun updateShortcut(shortcut: StatusMessageShortcutEntity)
}
