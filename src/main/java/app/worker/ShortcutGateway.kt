/*
 * Declares what shortcut screens need: checking and saving shortcuts, opening the shortcut creator
 * at a list position, and reading the chat feature's state either once or as a stream.
 */
package app.worker

import android.content.Context
import io.reactivex.Observable
import statusmessage2.StatusMessageShortcutEntity

interface ShortcutGateway {

  fun hasShortcut(id: Long): Boolean

  fun saveShortcut(shortcut: StatusMessageShortcutEntity)

  fun hasShortcutForChannel(statusMessageId: Int, channelId: Int): Boolean

  fun openShortcutCreator(context: Context, position: Int)

  fun observeChatFeatureEnabled(): Observable<Boolean>

  fun isChatFeatureEnabled(): Boolean
}
