/*
 * Lazily builds the log line for sending an encryption key to a user.
 */
package actions2

import app.config.UserProfile2

class EncryptionKeyLog(val targetUser: UserProfile2): () -> String {
    override fun invoke(): String {
        return "sendEncryptionKey to ${targetUser.name}"
    }
}
