package app.stream

/**
 * Stops the controller's stream; run in the background when a GSM call starts or the connection
 * comes back (the stream is restarted afterwards).
 */
internal class StopStreamingAction(private val controller: StreamController) : Function0<Unit> {
    override fun invoke() {
        controller.stopStreaming()
    }
}
