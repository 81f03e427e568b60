package app.ptvmcall

import app.controller.PlaybackController
import io.reactivex.disposables.CompositeDisposable

/**
 * Session state behind the PTVM call screen: the voice playback it drives, whether a session runs,
 * the session name of the running call and the subscriptions made for it. When the call ends the
 * screen finishes and all of it is reset (app.speech2.TaskDispatcher, index 6).
 */
class PtvMSessionPresenter(val audioManager: PlaybackController) {

    /** True from the start of a session until its call ends. */
    var isActive = false

    /** The session name of the running call; null while none runs. */
    var currentCall: String? = null

    /** Subscriptions of the running session, disposed when its call ends. */
    val disposer = CompositeDisposable()
}
