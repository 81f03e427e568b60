package emergency2

import app.config.ConfigHelper.isOfflineSoundEnabled
import app.config.UserProfile2

/**
 * How the emergency screen behaves for a user, read from the user's config when asked.
 */
class EmergencyOptions(private val user: UserProfile2) {

    /**
     * Whether the screen follows the connection's sync state (and shows its disconnected overlay
     * while not synchronised). Not needed when the user's emergency sounds also play offline.
     */
    fun isSyncRequired(): Boolean = !user.isOfflineSoundEnabled()
}
