/*
 * Supplies, on demand, an error text that embeds the exception's message.
 */
package app.config2

internal class ConfigErrorMessage(private val error: Exception) : () -> String {

    override fun invoke(): String =
        "Error parsing listening groups config: ${error.message}"
}
