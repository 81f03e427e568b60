package app.fenbetec

import app.dispatch3.FdxCallFeature

/**
 * Run last when the FDX call becomes active: the PTT of the call is closed (released).
 */
object ClosePttAction : (FdxCallFeature) -> Unit {
    override fun invoke(state: FdxCallFeature) {
        state.interactor.sendPttOff()
    }
}
