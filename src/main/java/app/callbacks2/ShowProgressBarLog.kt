/*
 * Trace text carrying the progress percent fixed when the object is built.
 */
package app.callbacks2

class ShowProgressBarLog(
	private val progressPercent: Int
) :
	() -> String {

	override fun invoke(): String = "showProgressBar percent=$progressPercent"
}
