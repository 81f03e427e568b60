/*
 * Singleton supplier of the fixed bindView setupVideoCall log text.
 */
package ptv.call.video

private object SetupVideoCallLog : (() -> Any) {
    override fun invoke() = "bindView setupVideoCall"
}
