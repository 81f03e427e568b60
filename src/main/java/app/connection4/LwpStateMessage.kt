/*
 * Builds one log line from the charging flag, the user properties' enabled, active and vehicle
 * fields, and the dispatcher status, only when invoked.
 */
package app.connection4

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpDispatcher
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties

class LwpStateMessage(
    private val charging: Boolean,
    private val userProperties: LwpUserProperties,
    private val dispatcher: LwpDispatcher
) : () -> String {
    override fun invoke() = "lwp man charging->$charging enabled -> ${userProperties.enabled} active-> ${userProperties.active} vehicle -> ${userProperties.vehicle} dispatcher-> ${dispatcher.status}"
}
