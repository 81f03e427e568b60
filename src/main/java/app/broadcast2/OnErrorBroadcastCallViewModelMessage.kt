package app.broadcast2

/**
 * Lazy log text for an error of one of the view model's streams.
 */
class OnErrorBroadcastCallViewModelMessage(
  private val error: Throwable
) : () -> Any? {
  override fun invoke(): Any? = "onError: ${error.message}"
}
