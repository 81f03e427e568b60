package app.ptvmcall

/**
 * This fixed text marks the PTVM call screen finishing after its call ended.
 */
object FinishLog : () -> Any {
    override fun invoke(): String = "finish"
}
