/*
 * Action that opens the main screen through the floating call manager when invoked.
 */
package app.emergency.call

import android.content.Context

class EmergencyOpenAction(val manager: FloatingCallManager, val context: Context) : () -> Unit {
    override fun invoke() {
        FloatingCallManager.openMainScreen(manager, context)
    }
}
