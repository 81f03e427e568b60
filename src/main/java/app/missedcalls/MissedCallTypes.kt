/*
 * Maps a journal item's type string to its call kind. The notification manager skips items whose
 * type is not among these nine keys.
 */
package app.missedcalls

object MissedCallTypes {

    /**
     * Each key matches the code its call kind passes, as the FDX kinds show.
     */
    val typesByKey = hashMapOf<String, CallKind>(
            "INDIVIDUAL_CALL_MISSED" to BrideVelMissedType(),
            "INDIVIDUAL_CALL_OFFLINE" to BrideVelOfflineType(),
            "FDX_CALL_MISSED" to FdxCallMissedType(),
            "FDX_CALL_OFFLINE" to FdxCallOfflineType(),
            "PTV_CALL_MISSED" to PtvCallMissedType(),
            "PTV_CALL_OFFLINE" to PtvCallOfflineType(),
            "PTVM_CALL_MISSED" to PtvmCallMissedType(),
            "PTVM_CALL_OFFLINE" to PtvmCallOfflineType(),
            "VIDEO_CALL_MISSED" to VideoCallMissedType()
    )
}
