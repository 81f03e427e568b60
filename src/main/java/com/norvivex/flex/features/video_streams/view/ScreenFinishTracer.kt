package com.norvivex.flex.features.video_streams.view

/**
 * Log text for closing the video streams player screen.
 */
object ScreenFinishTracer : () -> String {
    override fun invoke(): String = "stopPlayer: finish player screen"
}
