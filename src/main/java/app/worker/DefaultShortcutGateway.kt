/*
 * Implements the shortcut gateway by passing storage questions to a shortcut repository and
 * feature questions to a feature manager, and by launching the shortcut-creator screen. It keeps
 * no state of its own, so each call reads the repository or manager again.
 */
package app.worker

import android.content.Context
import android.content.Intent
import app.callbacks.ChatFeature
import app.features3.FeatureManager
import com.norvivex.flex.features.status_messages.presentation.shortcut_creator.AddStatusMessageShortcutActivity
import io.reactivex.Observable
import statusmessage2.StatusMessageShortcutEntity

internal class DefaultShortcutGateway(
  private val statusMessageShortcutRepository: ShortcutRepository,
  private val featureManager: FeatureManager
) : ShortcutGateway {

  override fun hasShortcut(id: Long) = statusMessageShortcutRepository.containsShortcut(id)

  override fun saveShortcut(shortcut: StatusMessageShortcutEntity) {
    statusMessageShortcutRepository.updateShortcut(shortcut)
  }

  /**
   * Scans the whole shortcut list on every call, so the cost grows with the number of stored
   * shortcuts. It is true only when a single shortcut matches both the message id and the channel
   * id.
   */
  override fun hasShortcutForChannel(statusMessageId: Int, channelId: Int): Boolean {
    return statusMessageShortcutRepository.getShortcuts().any { it.statusMessageId == statusMessageId && it.channelId == channelId }
  }

  override fun openShortcutCreator(context: Context, position: Int) {
    // The position is sent as the EXTRA_POSITION extra, so the receiving activity has to read it
    // under the same key.
    context.startActivity(Intent(context, AddStatusMessageShortcutActivity::class.java)
      .apply { putExtra("EXTRA_POSITION", position) })
  }

  override fun observeChatFeatureEnabled(): Observable<Boolean> {
    // Maps each emitted chat-feature value to its enabled flag, while isChatFeatureEnabled only
    // asks once whether the feature is present.
    return featureManager.observeFeature(ChatFeature::class.java)
      .map { it.enabled }
  }

  override fun isChatFeatureEnabled(): Boolean {
    return featureManager.hasFeature(ChatFeature::class.java)
  }
}
