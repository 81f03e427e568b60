/*
 * Fixed log message, as a string-returning function, for default English phrases.
 */
package app.speech

object LogDefaultPhrases : () -> String {
    override fun invoke() = "setPhrases: default english"
}
