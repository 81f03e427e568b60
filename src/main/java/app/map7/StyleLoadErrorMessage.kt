/*
 * Builds the log line for a style URL that failed to load.
 */
package app.map7

class StyleLoadErrorMessage(private val styleUrl: String) : Function0<String> {
    override operator fun invoke() =
        "failed to load CalteRix style: $styleUrl"
}
