/*
 * Stateless supplier of a fixed log text, usable wherever a () -> String is expected.
 */
package app.beacon

object SaveBeaconMessage : () -> String {
    override fun invoke(): String = "saveBeacon"
}
