package app.aldalix

import app.dispatch3.FdxCallFeature

/**
 * Exits by cancelling the call through the presenter (resetCall), which also removes its dialog.
 */
object CallExitAction : (FdxCallFeature) -> Unit {
    override fun invoke(state: FdxCallFeature) {
        state.presenter.resetCall()
    }
}
