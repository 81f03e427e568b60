/*
 * Builds a log message reporting the activity's current muteMic value at the moment it is invoked.
 */
package com.norvivex.flex.features.video_call_norvivex.norvivex_video

class StartCaptureLog(
    private val activity: TTVideoActivity,
) : () -> Any {
    override fun invoke(): Any = "startCapture mute=${activity.muteMic}"
}
