/*
 * Lazily formats a log line pairing a start result with the model's current callStarted value.
 */
package app.broadcast2

class BroadcastStartedMessage(
  private val success: Boolean,
  private val viewModel: BroadcastCallViewModel
) : () -> String {
  override fun invoke(): String = "onBroadcastStarted: success: $success, _callStarted.value=${viewModel.callStarted.value}"
}
