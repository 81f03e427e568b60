/*
 * Cancels the call through the given feature's interactor.
 */
package app.aldalix

import app.dispatch3.FdxCallFeature

object StopCallAction : (FdxCallFeature) -> Unit {
    override fun invoke(state: FdxCallFeature) {
        state.interactor.cancelCall()
    }
}
