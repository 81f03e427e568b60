/*
 * Takes a pair of the custom-title choice and the name, saves a shortcut from it together with the
 * view model's user setting, kind and type and the given user and channel ids, then finishes the
 * hosting activity.
 */
package app.filter

class ApplyCustomTitleAction(
	private val fragment: SelectReceiversFragment,
	private val userIds: List<Int>,
	private val channelIds: List<Int>
) : (Pair<Boolean, String>) -> Unit {
	override fun invoke(result: Pair<Boolean, String>) {
		with(SelectReceiversFragment.Companion) {
			val (useCustomTitle, name) = result
			fragment.viewModel.interactor.saveShortcut(useCustomTitle, name, fragment.viewModel.getCurrentUserUuidUseCase.getUserSetting(), fragment.viewModel.kind, fragment.viewModel.type, userIds, channelIds)
			fragment.requireActivity().finish()
		}
	}
}
