/*
 * Offline individual call kind; it shares the missed-call icons but has its own offline title.
 */
package app.missedcalls

import com.norvivex.flex.ptt100.R

class BrideVelOfflineType : CallKind(
    "INDIVIDUAL_CALL_OFFLINE",
    R.drawable.ic_history_in_call_missed,
    R.drawable.ic_notif_history_in_call_missed,
    R.string.uaj_individual_call_offline
)
