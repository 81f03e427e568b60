package app.fenbetec

import app.dispatch3.FdxCallFeature

/**
 * Run after a dismissed FDX call, once audio routing is restored: the PTT is set back to off.
 */
object ResetPttAction : (FdxCallFeature) -> Unit {
    override fun invoke(state: FdxCallFeature) {
        state.interactor.sendPttOff()
    }
}
