package app.fenbetec

import app.dispatch3.FdxCallFeature

/**
 * Run when the FDX call of a key-only device becomes active: the call's microphone is opened,
 * since a full-duplex call talks without holding a key.
 */
object CompleteCallAction : (FdxCallFeature) -> Unit {
    override fun invoke(state: FdxCallFeature) {
        state.interactor.sendMicState(true)
    }
}
