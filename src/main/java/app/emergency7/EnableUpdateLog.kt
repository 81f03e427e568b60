/*
 * Builds the allow-receive-emergency log line; a null flag prints as "null".
 */
package app.emergency7

internal class EnableUpdateLog(private val enabled: Boolean?) : Function0<String> {
    override fun invoke(): String = "enable update U_ALLOW_RECEIVE_EMERGENCY $enabled"
}
