/*
 * Fixed log message, as a string-returning function, for the fa phrases.
 */
package app.speech

object LogPersianPhrases : () -> String {
    override fun invoke() = "setPhrases: fa"
}
