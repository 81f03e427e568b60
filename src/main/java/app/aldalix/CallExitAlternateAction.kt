package app.aldalix

import app.dispatch3.FdxCallFeature

/**
 * Has the same effect as CallExitAction: it cancels the call through the presenter.
 */
object CallExitAlternateAction : (FdxCallFeature) -> Unit {
    override fun invoke(state: FdxCallFeature) {
        state.presenter.resetCall()
    }
}
