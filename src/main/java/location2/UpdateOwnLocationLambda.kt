/*
 * Supplies a log message reporting whether the own location should be updated.
 */
package location2

public class UpdateOwnLocationLambda(private val shouldUpdateOwnLocation: kotlin.Boolean) : () -> kotlin.Any {
    override public fun invoke(): kotlin.Any = "updateInnerLocation: shouldUpdateOwnLocation=".plus(shouldUpdateOwnLocation)
}
