package emergency2

import app.feature3.FeatureWrapper
import app.emergency7.EmergencyController
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The emergency entry of devices, receivers and buttons: raises and ends the user's own emergency
 * through the EmergencyController, and reaches the emergency feature while the FeatureManager holds it.
 */
class AudioSession : KoinComponent {

    private val emergencyService: EmergencyController by inject()

    private val feature = FeatureWrapper(EmergencyManager::class.java)

    /**
     * Runs the block with the emergency feature when it is there.
     */
    fun doIfEnabled(block: (EmergencyManager) -> Unit) = feature.withFeature(block)

    fun dispatch(block: (EmergencyManager) -> Unit) = feature.withFeature(block)

    fun withEmergencyManager(block: (EmergencyManager) -> Unit) = feature.withFeature(block)

    fun throwEmergency(isHardware: Boolean, stopIfStarted: Boolean) {
        emergencyService.throwEmergency(isHardware, stopIfStarted)
    }

    fun toggleEmergency(isHardware: Boolean, stopIfStarted: Boolean) = throwEmergency(isHardware, stopIfStarted)

    fun startEmergency(isHardware: Boolean, stopIfStarted: Boolean) = throwEmergency(isHardware, stopIfStarted)

    /**
     * The emergency button was released before the hold timer ran out.
     */
    fun onToggleEmergencyUp() {
        emergencyService.throwEmergencyUp()
    }

    fun cancelEmergency() = onToggleEmergencyUp()

    /**
     * A radio's emergency key: raises the emergency as a hardware one when it comes from a radio.
     */
    fun startEmergencyCall(fromNotification: Boolean, isRadio: Boolean) {
        emergencyService.throwEmergency(isRadio, fromNotification)
    }

    fun startCall(fromNotification: Boolean, isRadio: Boolean) = startEmergencyCall(fromNotification, isRadio)

    /**
     * Ends the emergency unless the user is not allowed to stop it.
     */
    fun stopEmergencyCall() {
        emergencyService.endEmergencyIfAllowed()
    }
}
