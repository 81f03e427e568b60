/*
 * Function object returning a fixed message, usable wherever a () -> String supplier is expected.
 */
package app.hardware2

object PreviousStateLog : () -> String {
	override fun invoke(): String = "setPreviousState"
}
