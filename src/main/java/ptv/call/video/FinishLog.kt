package ptv.call.video

/**
 * Stateless singleton, so logging finish never allocates a new message object.
 */
internal object FinishLog : (() -> Any) {
    override fun invoke() = "finish"
}
