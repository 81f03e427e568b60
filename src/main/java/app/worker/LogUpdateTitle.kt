/*
 * Single shared log message producer, used when an updated status message's title differs from the
 * current one.
 */
package app.worker

internal object LogUpdateTitle : () -> String {
  override fun invoke() = "updateShortcut title"
}
