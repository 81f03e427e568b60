package app.videocall.state

/**
 * State of the video call dialog: its view state and the user it refers to.
 */
data class TTVideoDialogContainer(
        val viewState: Int = 1,
        var user: String = ""
)
