package app.stream

/**
 * Starts the capture whose start was postponed until a view was there; run in the background.
 */
internal class PostponedStartAction(private val controller: StreamController) : Function0<Unit> {
    override fun invoke() {
        controller.startPostponed()
    }
}
