package app.videostreams

import com.norvivex.flex.ptt100.R

/**
 * One video stream event of a channel: the channel, the stream's session and the title shown for
 * it (the creator's name). Two events are the same row when their sessions match.
 */
data class VideoStreamsEventData(
    val channelId: Int,
    val sessionId: Int,
    val title: String
) {
    val iconRes: Int
        get() = R.drawable.ic_action_video_streams_inactive
}
