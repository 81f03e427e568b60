/*
 * Wraps the dialog's onItemSelected method in a plain function, so it can be passed wherever an
 * event callback is expected.
 */
package app.emergency11

import com.norvivex.flex.features.emergency.view.IncomingEmergencyDialog

internal class DialogItemSelectedReference (
        private val receiver: IncomingEmergencyDialog

) : (IncomingEmergencyData) -> Unit {
    
    override fun invoke (event: IncomingEmergencyData) {
        receiver.onItemSelected(event)
    }
    
}
