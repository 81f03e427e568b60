/*
 * Tracks activities that may be shown over the lock screen and switches that ability on all of
 * them at once. Views are held weakly and keyed by class name, so there is one entry per view
 * class and a collected view is skipped. setKeyGuardAutoDismiss posts each change to the
 * activity's UI thread, so the change takes effect after the call returns.
 */
package app.talk

import android.app.Activity
import android.app.KeyguardManager
import android.os.Build
import android.view.Window
import app.menu.ColorParser
import download.EventBus
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class ViewBindingRegistry {
    val boundViews: ConcurrentHashMap<String, WeakReference<BoundView>> = ConcurrentHashMap()

    public fun bindView(view: BoundView) {
        val tag: String = view.javaClass.name
        val s: () -> String = {""+"bindView: tag="+""+tag+", boundViews="+""+this.boundViews.keys}
        EventBus.e(s)

        // A second instance of the same class overwrites the first.
        this.boundViews[tag] = WeakReference(view)
    }

    public fun setKeyGuardAutoDismiss(enabled: Boolean) {
        // Iterating the concurrent map's values tolerates binds and unbinds from other threads
        // during the loop.
        for(reference: WeakReference<BoundView> in this.boundViews.values) {
            val view: BoundView? = reference.get()
            if(view != null) {
                val activity: Activity? = view.getActivity()
                if(activity != null) {
                    val s: () -> String = {"" +
"setKeyGuardAutoDismiss: enabled=" +
""+enabled +
", tag=" +
""+reference.get()?.javaClass?.name}
                    EventBus.e(s)
                    activity.runOnUiThread({
                        if (enabled) enableShowOnLockScreen(activity)
                        else disableShowOnLockScreen(activity)
                    })
                }
            }
        }
    }

    public fun unbindView(view: BoundView) {
        val tag: String = view.javaClass.name
        // Removal is by class name alone, so it drops whatever instance of that class is stored,
        // not only the one passed.
        val wasRemoved: WeakReference<BoundView>? = this.boundViews.remove(tag)
        val s: () -> String = {""+"unbindView: tag="+""+tag+", wasRemoved="+""+(wasRemoved != null)+", boundViews="+""+this.boundViews.keys}
        EventBus.e(s)

    }

    /**
     * Mirrors enableShowOnLockScreen. Below API 27 a window flag is cleared instead of calling
     * setShowWhenLocked, and below 26 a further flag is cleared because it was only added there.
     */
    private fun disableShowOnLockScreen(activity: Activity) {
        val window: Window? = activity.getWindow()
        window?.clearFlags(128)
        val sdkInt: Int = Build.VERSION.SDK_INT
        if(sdkInt >= 27) {
            activity.setShowWhenLocked(false)
        } else {
            window?.clearFlags(524288)
        }
        if(sdkInt < 26) {
            window?.clearFlags(4194304)
        }
    }

    private fun enableShowOnLockScreen(activity: Activity) {
        val window: Window? = activity.getWindow()
        window?.addFlags(128)
        val sdkInt: Int = Build.VERSION.SDK_INT
        if(sdkInt >= 27) {
            activity.setShowWhenLocked(true)
        } else {
            window?.addFlags(524288)
        }
        // From API 26 the keyguard is asked to dismiss only when it is actually locked; older
        // versions add a window flag instead.
        if(sdkInt >= 26) {
            val keyguardManager: KeyguardManager? = activity.getApplicationContext().getSystemService("keyguard") as? KeyguardManager
            if(keyguardManager != null && keyguardManager.isKeyguardLocked()) {
                keyguardManager.requestDismissKeyguard(activity, null)
            }
        } else {
            window?.addFlags(4194304)
        }
    }
}
