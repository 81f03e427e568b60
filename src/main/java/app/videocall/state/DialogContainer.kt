package app.videocall.state

/**
 * The dialog state under the name the dialog and the presenter use.
 */
typealias DialogContainer = TTVideoDialogContainer
