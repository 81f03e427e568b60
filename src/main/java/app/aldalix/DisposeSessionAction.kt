/*
 * Tells the given feature's interactor to dispose its session.
 */
package app.aldalix

import app.dispatch3.FdxCallFeature

object DisposeSessionAction : (FdxCallFeature) -> Unit {
    override fun invoke(state: FdxCallFeature) {
        state.interactor.dispose()
    }
}
