/*
 * Builds a log message reporting the view model's isMockEnabled flag at initialisation.
 */
package app.dispatch6

class InitConnectedLog(
    private val viewModel: VersionUpdateViewModel
) : Function0<Any> {
    override fun invoke() = "=>init connected=${viewModel.isMockEnabled}"
}
