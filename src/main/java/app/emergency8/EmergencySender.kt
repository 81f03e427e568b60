/*
 * The emergency entry points that EmergencyManager implements, combined with event listening and a
 * lifecycle; the start methods accept null properties, and the online send requires them.
 */
package app.emergency8

import emergency.callback.EmergencyEventListener
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import app.menu.Lifecycle

interface EmergencySender : EmergencyEventListener, Lifecycle {

    fun startComplexOnline(type: EmergencyEventType, properties: LwpUserProperties?)

    fun startComplexOutsideOffline(type: EmergencyEventType, properties: LwpUserProperties?)

    fun sendOutsideOnline(type: EmergencyEventType, lwpUserProperties: LwpUserProperties)

}
