package app.broadcast2

/**
 * Lazy log text that resolves the message through the fragment.
 */
class ShowErrorMessage(
  private val fragment: BroadcastCallFragment,
  private val errorMessageId: Int
) : () -> String {
  // Falls back to the raw resource id when no activity is attached
  override fun invoke(): String =
    "showError: ${fragment.activity?.resources?.getString(errorMessageId) ?: errorMessageId}"
}
