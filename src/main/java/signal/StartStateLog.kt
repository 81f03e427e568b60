package signal

/**
 * Log text of the cell signal monitor's start with the call state and the first signal level;
 * both are read when the text is built.
 */
class StartStateLog(private val monitor: CellSignalMonitor, private val level: SignalLevel) : () -> String {
    override fun invoke(): String = "start state=${monitor.telephonyManager.callState}, signalLevel: $level"
}
