/*
 * Declares the emergency dialog contract that EmergencyPresenter implements, adding dialog
 * display, delay start, dismissal and stop to the inherited lifecycle and source interfaces.
 */
package app.emergency5

import android.annotation.SuppressLint
import app.core.ActionSource
import app.core.Callback2
import app.core.StateSource
import app.core.ValueSource
import app.menu.Lifecycle
import app.menu.ViewLifecycle
import com.norvivex.flex.features.emergency.emergency_dialog.EmergencyDialog

interface EmergencyView : Lifecycle, ViewLifecycle, ValueSource, StateSource, ActionSource, Callback2 {

    fun showEmergencyDialog(emergencyDialog: EmergencyDialog)

    @SuppressLint("CheckResult")
    fun startEmergencyDelay(vibrationTimeMs: Long, emergencyHandler: () -> Unit)

    fun dismissAlert()

    /**
     * Gives up an emergency whose dialog has no journal to show.
     */
    fun stopEmergency()

    override fun dismiss()
}
