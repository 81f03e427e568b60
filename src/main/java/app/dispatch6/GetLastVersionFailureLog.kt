/*
 * Log message for a failed version check giving error class, message, and whether isHttpFailure
 * leaves it to be spoken.
 */
package app.dispatch6

// UpdateManager.getLastVersion failed:
internal class GetLastVersionFailureLog(private val it: Throwable, private val updateManager: UpdateManager) :
    () -> String {
    override fun invoke(): String = "getLastVersion failed: " +
            "${it::class.java.simpleName}: ${it.message} " +
            "isSpeak=${!updateManager.isHttpFailure(it)}"
}
