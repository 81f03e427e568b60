/*
 * Accepts a pair of the custom-title choice and the name only when no shortcut with that choice,
 * name, type and the given user and channel ids is saved yet.
 */
package app.filter

class CustomTitleValidator(
	private val fragment: SelectReceiversFragment,
	private val userIds: List<Int>,
	private val channelIds: List<Int>
) : (Pair<Boolean, String>) -> Boolean {
	override fun invoke(result: Pair<Boolean, String>): Boolean {
		with(SelectReceiversFragment.Companion) {
			val (useCustomTitle, name) = result
			return !fragment.viewModel.interactor.isShortcutSaved(fragment.viewModel.type, userIds, channelIds, useCustomTitle, name)
		}
	}
}
