/*
 * Builds the log text reporting whether sort actions are enabled.
 */
package app.filter

class SortSetupLog(private val enabled: Boolean) : () -> String {
	override fun invoke(): String = "setupSortActions $enabled"
}
