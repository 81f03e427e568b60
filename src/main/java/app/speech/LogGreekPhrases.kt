/*
 * Fixed log message, as a string-returning function, for the el phrases.
 */
package app.speech

object LogGreekPhrases : () -> String {
    override fun invoke() = "setPhrases: el"
}
