/*
 * Supplies the fixed text label updateAllBeacons for that operation.
 */
package app.actions

object UpdateAllBeaconsLabel : () -> String {
    override fun invoke(): String = "updateAllBeacons"
}
