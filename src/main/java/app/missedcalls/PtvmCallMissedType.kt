/*
 * Missed PTVM call kind; it shares the PTV missed-call icons but uses its own title.
 */
package app.missedcalls

import com.norvivex.flex.ptt100.R

class PtvmCallMissedType : CallKind(
    "PTVM_CALL_MISSED",
    R.drawable.ic_history_in_ptv_call_missed,
    R.drawable.ic_notif_history_in_ptv_call_missed,
    R.string.uaj_ptvm_call_missed
)
