/*
 * Singleton Function0 whose invoke returns the constant string "stopYellow".
 */
package app.calriren

object StopYellowName : kotlin.jvm.functions.Function0<Any> {

    override operator fun invoke() = "stopYellow"
}
