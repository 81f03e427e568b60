/*
 * Singleton Function0 whose invoke returns the constant string "restartYellow".
 */
package app.calriren

object RestartYellowName : kotlin.jvm.functions.Function0<Any> {

    override operator fun invoke() = "restartYellow"
}
