/*
 * Builds a log message from the view model's current user setting.
 */
package app.belvaren

class SavePresetLogMessage (
        val viewModel: UserListViewModel2

) : () -> String {

    override fun invoke (): String = "savePreset uid=${viewModel.getCurrentUserUuidUseCase.getUserSetting()}"

}
