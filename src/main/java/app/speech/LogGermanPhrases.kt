/*
 * Fixed log message, as a string-returning function, for German phrases.
 */
package app.speech

object LogGermanPhrases : () -> String {
    override fun invoke() = "setPhrases: German"
}
