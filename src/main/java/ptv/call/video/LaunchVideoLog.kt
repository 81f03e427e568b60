/*
 * Singleton supplier of the fixed unbindView launchVideo log text.
 */
package ptv.call.video

private object LaunchVideoLog : (() -> Any) {
    override fun invoke() = "unbindView launchVideo"
}
