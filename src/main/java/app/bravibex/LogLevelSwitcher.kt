package app.bravibex

/**
 * Debug line posted when the level switcher's controls are updated from the presenter's state.
 */
class LogLevelSwitcher(private val presenter: BraviBexPresenter) : () -> Any {
    override fun invoke(): Any = "level switcher state=${presenter.stateLiveData.value}"
}
