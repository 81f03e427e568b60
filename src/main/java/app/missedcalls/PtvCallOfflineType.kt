/*
 * Offline PTV call kind, using the PTV missed-call icons with the individual-call offline title
 * string.
 */
package app.missedcalls

import com.norvivex.flex.ptt100.R

class PtvCallOfflineType : CallKind(
    "PTV_CALL_OFFLINE",
    R.drawable.ic_history_in_ptv_call_missed,
    R.drawable.ic_notif_history_in_ptv_call_missed,
    R.string.uaj_individual_call_offline
)
