/*
 * Lazily supplies the cancel-call log text; the fragment logs it after CancelCallMessage.
 */
package app.broadcast2

object CancelCallLog : () -> String {
  override fun invoke(): String {
    return "onCancelCall"
  }
}
