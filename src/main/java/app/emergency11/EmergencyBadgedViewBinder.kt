/*
 * Sends a chosen event to the view's optional listener, skipped when it is null, and always hides
 * the view's events container afterwards.
 */
package app.emergency11

import com.norvivex.flex.features.emergency.view.EmergencyBadgedView
import download.EventBus

class EmergencyBadgedViewBinder (
        private val receiver: EmergencyBadgedView

) : (IncomingEmergencyData) -> Unit {
    
    override fun invoke (event: IncomingEmergencyData) {
        receiver.listener?.invoke(event)
        EventBus.hide(receiver.binding.eventsContainer)
    }
    
}
