/*
 * Lazily builds a log line naming the user who sent a key.
 */
package actions2

import app.config.UserProfile2

class ReceivedKeyLog(val from: UserProfile2) : () -> String {
    override fun invoke(): String {
        return "handleReceivedKey from ${from.name}"
    }
}
