/*
 * Builds the log line for a config update from the level states, only when invoked.
 */
package app.map8

import app.bravibex.BraviBexPresenter

class MapConfigUpdatedLog(private val visibilityStates: List<BraviBexPresenter.BraviBexState>) : () -> String {
    override fun invoke(): String {
        return "onMapConfigUpdated: newVisibilityStates=$visibilityStates"
    }
}
