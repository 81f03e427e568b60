/*
 * A function object that, when invoked with the emergency feature, sends an emergency email if
 * panic email is enabled in the properties, and does nothing otherwise. It chooses a
 * LabelFormatter code from the event type, builds a LocationDescriber for the message text, and
 * passes an EmailEmergencyHandler to sendNewEmergency.
 */
package app.emergency8

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import com.norvivex.flex.ptt100.R
import emergency2.EmergencyManager as EmergencyFeature
import app.codes.LabelFormatter
import logging.logInfo
import app.location3.LocationDescriber
import app.panic.EmailEmergencyHandler
import app.gateway2.AppComponent

internal class SendEmailOutsideAction(
    private val properties: LwpUserProperties,
    private val type: EmergencyEventType,
    private val manager: EmergencyManager,
    private val appComponent: AppComponent
) : (EmergencyFeature) -> Unit {

    override fun invoke(feature: EmergencyFeature) {
        if (properties.panicEmailEnabled) {
            logInfo { "sendEmailOutside connected=true" }
            // Each event type maps to a fixed code, so SOS gives 4 and FALL gives 8; any type not
            // listed falls back to 1.
            val labelFormatter = LabelFormatter(
                when (type) {
                    EmergencyEventType.FALL -> 8
                    EmergencyEventType.BATTERY_ALARM -> 10
                    EmergencyEventType.BATTERY_WARNING -> 9
                    EmergencyEventType.DRADAVO -> 5
                    EmergencyEventType.MOVEMENT -> 6
                    EmergencyEventType.SOS -> 4
                    EmergencyEventType.DISCONNECT -> 11
                    EmergencyEventType.PERIODIC_CHECK -> 7
                    EmergencyEventType.YELLOW_ALARM -> 17
                    else -> 1
                },
                manager.context
            )
            val describer = LocationDescriber(manager.context, labelFormatter)
            // The send is registered through the manager's setDisposer, like the manager's own
            // subscriptions. The message text is built on demand through describer::describe,
            // and the subject comes from a string resource.
            manager.disposer = feature.sendNewEmergency(
                    type,
                    EmailEmergencyHandler(
                        manager.context,
                        properties.panicEmailAdress,
                        manager.context.resources.getString(R.string.emergency_default_email_subject),
                        describer::describe,
                        appComponent.emergencyRequests
                    )
                )

        }
    }
}
