/*
 * Fixed log message, as a string-returning function, for the pt phrases.
 */
package app.speech

object LogPortuguesePhrases : () -> String {
    override fun invoke() = "setPhrases: pt"
}
