/*
 * Log message function that embeds the given exception's string form.
 */
package app.speech

data class LogLanguageFailure(private val exception: Exception) : () -> String {
    override fun invoke() = "language failed: $exception"
}
