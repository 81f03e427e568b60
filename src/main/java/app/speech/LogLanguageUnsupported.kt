/*
 * Fixed log message function reporting that the engine lacks the language.
 */
package app.speech

object LogLanguageUnsupported : () -> String {
    override fun invoke() = "TTS engine: This Language is not supported"
}
