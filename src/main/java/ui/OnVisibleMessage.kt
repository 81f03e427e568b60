/*
 * Yields the fixed text onVisible each time it is invoked.
 */
package ui

object OnVisibleMessage : () -> Any {
  override fun invoke(): Any {
    return "onVisible"
  }
}
