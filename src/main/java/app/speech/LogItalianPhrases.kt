/*
 * Fixed log message, as a string-returning function, for the it phrases.
 */
package app.speech

object LogItalianPhrases : () -> String {
    override fun invoke() = "setPhrases: it"
}
