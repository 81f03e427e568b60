package app.fenbetec

import app.dispatch3.FdxCallFeature

/**
 * Run when the FDX call of a key-only device becomes active: the device talks for the whole call
 * (its PTT key is ignored meanwhile), so the call's PTT is sent on, which also takes the device's
 * own user out of the call's active users.
 */
object CompleteCallAction : (FdxCallFeature) -> Unit {
    override fun invoke(state: FdxCallFeature) {
        state.interactor.sendPttOn()
    }
}
