package app.aldalix

import app.dispatch3.FdxCallFeature

/**
 * Exits by releasing the presenter; the interactor is not touched.
 */
object CallExitAction : (FdxCallFeature) -> Unit {
    override fun invoke(state: FdxCallFeature) {
        state.presenter.release()
    }
}
