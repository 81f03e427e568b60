/*
 * Constant log message for the setupVideoCall subscription during bindView.
 */
package app.callbacks6

object LogSetupSubscribe : Function0<String> {
    override fun invoke(): String = "bindView setupVideoCall.subscribe"
}
