/*
 * Constant log message that ConnectSessionOnResume logs before it launches video.
 */
package app.callbacks6

object LogUnbindLaunch : Function0<String> {
    override fun invoke(): String = "unbindView launchVideo"
}
