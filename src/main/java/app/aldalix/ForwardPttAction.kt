package app.aldalix

import app.call2.AcceptCallAction
import app.dispatch3.FdxCallFeature

/**
 * Hands AcceptCallAction to the presenter's call handler.
 */
object ForwardPttAction : (FdxCallFeature) -> Unit {
    override fun invoke(state: FdxCallFeature) {
        state.presenter
            .callHandler
            .handle(AcceptCallAction)
    }
}
