package app.call.control

/**
 * Names of the data notifications one call kind (FDX, PTV or PTVM) sends to the other users of a
 * call. A kind without a signal returns an empty name.
 */
interface CallSignalSource {
    fun callEvent(): String
    fun directCallEvent(): String
    fun receiveCallEvent(): String
    fun ringingEvent(): String
    fun cancelCallEvent(): String
    fun cancelFdxRingingEvent(): String
    fun fdxRejectEvent(): String
    fun ptvRejectEvent(): String
    fun missedCallEvent(): String
    fun pingEvent(): String
    fun pongEvent(): String
    fun pttOnEvent(): String
    fun pttOffEvent(): String
    fun micOnEvent(): String
    fun micOffEvent(): String
    fun cameraOnEvent(): String
    fun cameraOffEvent(): String
}
