/*
 * File-private log message producer for a shortcut colour update; its text is built when invoked.
 */
package app.worker

private object LogUpdateColor : () -> String {
  override fun invoke() = "updateShortcut color"
}
