/*
 * Missed individual call kind, coded INDIVIDUAL_CALL_MISSED, with missed-call history and
 * notification icons.
 */
package app.missedcalls

import com.norvivex.flex.ptt100.R

class BrideVelMissedType : CallKind(
    "INDIVIDUAL_CALL_MISSED",
    R.drawable.ic_history_in_call_missed,
    R.drawable.ic_notif_history_in_call_missed,
    R.string.uaj_individual_call_missed
)
