package ptv.call.video

/**
 * Stateless singleton, so repeated dispose logs share one message object.
 */
private object DisposeLog : (() -> Any) {
    override fun invoke() = "doOnDispose mCameraSubject"
}
