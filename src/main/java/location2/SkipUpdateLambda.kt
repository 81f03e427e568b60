/*
 * Supplies the log message for skipping an indoor update when there is no GPS position.
 */
package location2

public object SkipUpdateLambda : () -> kotlin.Any {
    override public fun invoke(): kotlin.Any = "updateInnerLocationFromIndoorPosition: skipping update, gpsPosition == null"
}
