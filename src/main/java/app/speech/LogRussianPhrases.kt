/*
 * Fixed log message, as a string-returning function, for the ru phrases.
 */
package app.speech

object LogRussianPhrases : () -> String {
    override fun invoke() = "setPhrases: ru"
}
