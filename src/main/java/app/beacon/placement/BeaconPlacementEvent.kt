/*
 * Enumerates the beacon placement events: selection, change, maintenance, low battery and the
 * placement states.
 */
package app.beacon.placement

enum class BeaconPlacementEvent {
    SELECTED,
    CHANGED,
    MAINTENANCE,
    LOW_BATTERY,
    PLACED,
    NOT_PLACED,
    NOT_DEPLOYED,
}
