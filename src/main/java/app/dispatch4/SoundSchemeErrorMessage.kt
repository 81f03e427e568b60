/*
 * Returns, on each call, an error text quoting the exception's message.
 */
package app.dispatch4

class SoundSchemeErrorMessage(val error: Exception) : () -> String {
  override fun invoke(): String {
    return "Error occurred during sending new soundScheme: ${error.message}"
  }
}
