/*
 * A function object that always yields the fixed string "hide".
 */
package app.transfer

object HideLog: Function0<String> {
  override fun invoke() = "hide"
}
