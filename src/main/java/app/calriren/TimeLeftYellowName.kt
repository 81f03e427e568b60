/*
 * Singleton function object whose invoke returns the constant string "timeLeftYellow".
 */
package app.calriren

object TimeLeftYellowName : () -> Any {

    override operator fun invoke() = "timeLeftYellow"
}
