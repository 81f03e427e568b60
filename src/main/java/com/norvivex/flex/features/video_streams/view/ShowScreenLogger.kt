package com.norvivex.flex.features.video_streams.view

/**
 * Debug line posted before the video streams capture screen is shown.
 */
object ShowScreenLogger : () -> Any {
    override fun invoke(): Any = "show video streams capture"
}
