/*
 * Missed PTV call kind with the PTV missed-call history and notification icons.
 */
package app.missedcalls

import com.norvivex.flex.ptt100.R

class PtvCallMissedType : CallKind(
    "PTV_CALL_MISSED",
    R.drawable.ic_history_in_ptv_call_missed,
    R.drawable.ic_notif_history_in_ptv_call_missed,
    R.string.uaj_ptv_call_missed
)
