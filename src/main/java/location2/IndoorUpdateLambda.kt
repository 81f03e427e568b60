/*
 * Supplies a log message for an indoor-position location update that includes the location's
 * description.
 */
package location2

import app.ui.describe

public class IndoorUpdateLambda(private val location: android.location.Location) : () -> kotlin.Any {
    override public fun invoke(): kotlin.Any = "updateInnerLocationFromIndoorPosition: updating, location=".plus(location.describe())
}
