/*
 * Singleton Function0 whose invoke returns the constant string "startYellow".
 */
package app.calriren

object StartYellowName : kotlin.jvm.functions.Function0<Any> {

    override operator fun invoke() = "startYellow"
}
