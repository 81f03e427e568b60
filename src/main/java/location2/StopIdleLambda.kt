/*
 * Supplies the log message noting that idle updates were stopped.
 */
package location2

public object StopIdleLambda : () -> kotlin.Any {
    override public fun invoke(): kotlin.Any = "stopIdleUpdates stopped"
}
