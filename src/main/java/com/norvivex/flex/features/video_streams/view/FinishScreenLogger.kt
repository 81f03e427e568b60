package com.norvivex.flex.features.video_streams.view

/**
 * Log text for closing the video streams capture screen.
 */
object FinishScreenLogger : () -> String {
    override fun invoke(): String = "stopCapture: finish capture screen"
}
