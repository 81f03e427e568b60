package app.fenbetec

/**
 * Lazy log text for the call state that the PTT and audio handling of an FDX call then follow.
 */
class ProcessPttLog(private val callState: CallState) : Function0<String> {
    override fun invoke(): String = "processPtt callState=$callState"
}
