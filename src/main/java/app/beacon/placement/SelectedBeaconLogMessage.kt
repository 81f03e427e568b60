/*
 * Supplies a log line naming the beacon the UI was toggled with.
 */
package app.beacon.placement

import beacon.model.FixedBeacon

class SelectedBeaconLogMessage(private val selectedBeacon: FixedBeacon) :
    () -> String by { "toggleUiWithSelectedBeacon: selectedBeacon=$selectedBeacon" }
