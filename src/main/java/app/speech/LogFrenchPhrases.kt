/*
 * Fixed log message, as a string-returning function, for French phrases.
 */
package app.speech

object LogFrenchPhrases : () -> String {
    override fun invoke() = "setPhrases: french"
}
