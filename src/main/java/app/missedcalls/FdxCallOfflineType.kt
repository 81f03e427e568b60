/*
 * Call kind for FDX_CALL_OFFLINE, using the same icons as the missed kind but the offline title.
 */
package app.missedcalls

import com.norvivex.flex.ptt100.R

class FdxCallOfflineType : CallKind(
        code = "FDX_CALL_OFFLINE",
        iconRes = R.drawable.ic_history_in_call_missed,
        notificationIcon = R.drawable.ic_notif_history_in_call_missed,
        titleRes = R.string.uaj_individual_call_offline
)
