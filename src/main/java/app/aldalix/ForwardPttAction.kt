package app.aldalix

import app.call2.AcceptCallAction
import app.dispatch3.FdxCallFeature

/**
 * Runs AcceptCallAction on the feature: the incoming call is accepted.
 */
object ForwardPttAction : (FdxCallFeature) -> Unit {
    override fun invoke(state: FdxCallFeature) {
        AcceptCallAction(state)
    }
}
