/*
 * Fixed log message function reporting that the language was left unset.
 */
package app.speech

object LogOnInitNoLanguage : () -> String {
    override fun invoke() = "onInit: language not set"
}
