/*
 * Yields the fixed text onGone each time it is invoked.
 */
package ui

object OnGoneMessage : () -> Any {
  override fun invoke(): Any {
    return "onGone"
  }
}
