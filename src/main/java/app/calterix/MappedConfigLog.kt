/*
 * Formats a log line with the mapped config's string form only when invoked.
 */
package app.calterix

import app.location.CalterixMapConfig as MapConfig

internal class MappedConfigLog(private val config: MapConfig) : () -> String {

    override fun invoke(): String {
        return "getMapConfig: mapped config=$config"
    }
}
