/*
 * Action that sends an emergency event using properties taken from a shared mutable holder. The
 * holder can be filled after the action is built.
 */
package app.emergency4

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import emergency2.EmergencyManager
import kotlin.jvm.internal.Ref.ObjectRef

class StartEmergencyWithDeferredProperties(
    private val type: EmergencyEventType,
    private val deferredProperties: ObjectRef<LwpUserProperties>,
) : (EmergencyManager) -> Unit {
    override fun invoke(manager: EmergencyManager) {
        // element is read here, at invocation, so a value stored into the holder after
        // construction is the one sent.
        manager.emergencyInteractor.sendEmergencyEvent(type, deferredProperties.element)
    }
}
