/*
 * Constant trace text, showSavedUserAndPassword, returned on every invoke call.
 */
package app.callbacks2

object ShowSavedUserLog : () -> String {

	override fun invoke(): String = "showSavedUserAndPassword"
}
