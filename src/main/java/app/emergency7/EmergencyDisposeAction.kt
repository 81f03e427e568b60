package app.emergency7

import app.bridevel.BrideVelPlugin

/**
 * Releases the plugin's eventSource; usable wherever an (BrideVelPlugin) -> Unit is
 * expected.
 */
object EmergencyDisposeAction : (BrideVelPlugin) -> Unit {
    override fun invoke(plugin: BrideVelPlugin) {
        plugin.eventSource.release()
    }
}
