package com.norvivex.flex.features.video_streams.view

/**
 * Debug line posted before the video streams player screen is shown.
 */
object ScreenShowTracer : () -> Any {
    override fun invoke(): Any = "show video streams player"
}
