/*
 * Fixed log message, as a string-returning function, for the es phrases.
 */
package app.speech

object LogSpanishPhrases : () -> String {
    override fun invoke() = "setPhrases: es"
}
