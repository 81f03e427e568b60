package app.calriren

object TimeLeftYellowName : kotlin.jvm.functions.Function0<Any> {

    /**
     * Every invoke returns one interned literal, the same each call.
     */
    override operator fun invoke() = "timeLeftYellow"
}
