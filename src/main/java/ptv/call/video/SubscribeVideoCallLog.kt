/*
 * Singleton supplier of the fixed setupVideoCall subscribe log text.
 */
package ptv.call.video

private object SubscribeVideoCallLog : (() -> Any) {
    override fun invoke() = "bindView setupVideoCall.subscribe"
}
