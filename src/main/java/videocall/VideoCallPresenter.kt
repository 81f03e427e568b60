package videocall

/**
 * The video call screen's view model, as the call's end (SwitchCallback kind 8) takes it: its
 * session is the bound call screen and its callManager the call's sounds.
 */
typealias VideoCallPresenter = app.video.call.VideoCallViewModel
