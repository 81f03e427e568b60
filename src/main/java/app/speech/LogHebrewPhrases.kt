/*
 * Fixed log message, as a string-returning function, for the he phrases.
 */
package app.speech

object LogHebrewPhrases : () -> String {
    override fun invoke() = "setPhrases: he"
}
