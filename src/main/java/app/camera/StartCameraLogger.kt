/*
 * Builds, when invoked, a log message recording the width requested at camera start.
 */
package app.camera

class StartCameraLogger(private val width: Int) : () -> Any {
    override fun invoke(): Any = "startCamera: width: $width"
}
