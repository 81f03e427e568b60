/*
 * Applies the given layout parameters to the manager's overlay view through the manager's window
 * manager.
 */
package app.emergency.call

import android.view.WindowManager

class WindowLayoutUpdater(val manager: FloatingCallManager) : (WindowManager.LayoutParams) -> Unit {
    override fun invoke(params: WindowManager.LayoutParams) {
        manager.windowManager.updateViewLayout(manager.overlayView, params)
    }
}
