/*
 * Lazily builds a log line reporting the received key's length only.
 */
package actions2

class KeySizeLog(val receivedKey: String) : () -> String {
    override fun invoke(): String {
        return "onAcceptReceivedKey keySize=${receivedKey.length}"
    }
}
