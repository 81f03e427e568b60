/*
 * Constant log text for the state turning active because of a vehicle.
 */
package app.connection4

object ManActiveVehicleMessage : () -> String {
    override fun invoke() = "man state active because of vehicle"
}
