package ptvcall

/**
 * Debug line posted when the target of an individual call is busy.
 */
object TargetBusyLog : () -> Any {
    override fun invoke(): Any = "call target busy"
}
