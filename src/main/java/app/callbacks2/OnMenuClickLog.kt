/*
 * Constant trace message, onMenuClick, built fresh on each invoke call.
 */
package app.callbacks2

object OnMenuClickLog : () -> String {

	override fun invoke(): String = "onMenuClick"
}
