/*
 * Missed video call kind, passing code, icons and title resource as named arguments.
 */
package app.missedcalls

import com.norvivex.flex.ptt100.R

class VideoCallMissedType : CallKind(
    code = "VIDEO_CALL_MISSED",
    iconRes = R.drawable.ic_history_in_video_call_missed,
    notificationIcon = R.drawable.ic_notif_history_in_video_call_missed,
    titleRes = R.string.uaj_video_call_missed
)
